/*
 * Animates two overlapping filled waves, one driven by cosine and one by sine, each spanning one
 * full period across the view and swinging 10 px around the vertical middle. Each onDraw moves the
 * phase, rebuilds both paths, fills them down to the bottom edge, and posts the next frame 35 ms
 * later unless cancel was called. An optional listener receives the upper wave's y for every
 * sample point.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private float phase; //相位;
    private Paint mAboveWavePaint;//上层波纹画笔
    private Paint mBelowWavePaint; //下层波纹画笔;
    private DrawFilter mDrawFilter; //绘制过滤器,设置抗锯齿;
    private Path mAbovePath ;//上层波纹的路径;
    private Path mBelowWavePath ;//下层波纹路径;
    private OnWaveAnimationListener mWaveAnimationListener;
    private boolean needPause;
    int width;
    int height;
    int halfHeight;
    /**
     * This is the only constructor, so the view can only be created with an AttributeSet, as in
     * XML inflation. Both paints are white; the lower wave is made translucent through alpha 100.
     */
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAbovePath = new Path();
        mBelowWavePath = new Path();
        mAboveWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAboveWavePaint.setAntiAlias(true);
        mAboveWavePaint.setStyle(Paint.Style.FILL);
        mAboveWavePaint.setColor(Color.parseColor("#FFFFFFFF"));

        mBelowWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBelowWavePaint.setAntiAlias(true);
        mBelowWavePaint.setStyle(Paint.Style.FILL);
        mBelowWavePaint.setColor(Color.parseColor("#FFFFFFFF"));
        mBelowWavePaint.setAlpha(100);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mAbovePath.reset();
        mBelowWavePath.reset();
        // Lowering the phase by 0.1 radians each frame makes the crests travel toward larger x.
        phase -= 0.1f;
        // Sets one full cycle per view width. With width 400, x=100 gives an angle of π/2, so at
        // phase 0 the upper wave sits on the middle and the lower one 10 px below it.
        double w = 2 * Math.PI / getWidth();
        float y = getHeight()/2 ;
        mAbovePath.moveTo(0, getHeight());
        mBelowWavePath.moveTo(0, getHeight());
        for (float x = 0; x <= getWidth(); x += 20) {
            y = (float) (getHeight()/2 + 10 * Math.cos(x * w + phase));
            float belowWaveY = (float) (getHeight()/2 + 10 * Math.sin(x * w + phase ));
            mAbovePath.lineTo(x, y);
            mBelowWavePath.lineTo(x, belowWaveY);
            // Called once per sample, which means width/20 + 1 times per frame (rounded down), not
            // once per frame.
            if(mWaveAnimationListener != null){
                mWaveAnimationListener.OnWaveAnimation(y);
            }
        }

        //1.波浪的X轴正方向和Y正方向注意调整;
        mAbovePath.lineTo(width, halfHeight);
        // Uses the fields set in onSizeChanged to drop to the bottom-right corner. The fill then
        // closes back to the starting point (0, height).
        mAbovePath.lineTo(width, height);
        mBelowWavePath.lineTo(width, halfHeight);
        mBelowWavePath.lineTo(width, height);

        // The translucent lower wave is painted first, so the opaque upper wave covers it where
        // they overlap.
        canvas.drawPath(mBelowWavePath, mBelowWavePaint);
        canvas.drawPath(mAbovePath, mAboveWavePaint);

        if(!needPause){
            postInvalidateDelayed(35);
        }

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        halfHeight = height / 2;
    }

    /**
     * The frame that is already posted still runs, but it posts no further frame.
     */
    public void cancel() {
        needPause=true;
    }
    public void resume(){
        needPause = false;
        postInvalidateDelayed(35);
    }

    public interface OnWaveAnimationListener{
        public void OnWaveAnimation(float y);
    }
    public void setOnWaveAnimationListener(OnWaveAnimationListener listener){
        this.mWaveAnimationListener = listener;
    }
}
