/*
 * Fills the whole view with a vertical linear gradient running from shadowColor to fully
 * transparent. With direction 0 the colour sits at the top and fades downward; with any other
 * value it sits at the bottom and fades upward. The shader is built in onSizeChanged because it
 * depends on the measured height, and it sets the colours of the fill. The default wrap size is
 * 500 by 20.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.peldanex.asouti.R;

public class ShadowView extends AbsView {

    private Paint mPaint;
    private int derection;
    private int shadowColor;
    int width;
    int height;

    /**
     * With this constructor, shadowColor stays 0, so both ends of the gradient are transparent.
     */
    public ShadowView(Context context) {
        super(context);
        init();
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowView);
        // The default colour has alpha 0x10.
        shadowColor = a.getColor(R.styleable.ShadowView_shadowColor, 0x10008aff);
        derection = a.getInteger(R.styleable.ShadowView_shadowDirection, 0);
        init();
    }

    private void init() {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(shadowColor);
    }

    @Override
    public int getDefaultWrapHeight() {
        return 20;
    }

    @Override
    public int getDefaultWrapWidth() {
        return 500;
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        LinearGradient shader ;
        if(derection == 0) {
            // The end colour 0 is fully transparent. CLAMP holds the end colours beyond the
            // gradient's range.
            shader = new LinearGradient(width / 2, 0, width / 2, height, shadowColor, 0, Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(width / 2, height, width / 2, 0, shadowColor, 0, Shader.TileMode.CLAMP);
        }
        mPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // 背景色
        canvas.drawRect(0, 0, width, height, mPaint);
    }
}
