/*
 * Draws a circular record button and turns a press-and-hold into record start and stop callbacks.
 * onSizeChanged derives the ring, icon and ripple geometry from the view size and creates the
 * animators. A touch down marks the button pressed, starts the ripple, and starts a background
 * thread that posts onRecordStart once the button has been held for more than 200 ms. Lifting or
 * cancelling the touch stops the thread and the ripple, and calls onRecordStop if recording began.
 * While loading, onDraw shows only a rotating gradient arc until reset() is called.
 */
package com.peldanex.asouti.widght;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.peldanex.asouti.R;
import com.peldanex.asouti.manager.net.LogManager;

public class RecordButton extends AbsView {

    private Bitmap bmpNormal;
    private Bitmap bmpPress;

    private Paint outRingPaint;
    private Paint animRingPaint;
    private Paint ripplePaint;

    private Paint rotatePaint;

    boolean isPressed;
    boolean isOnLoading;
    /**
     * Stop flag for LongPressThread, which keeps polling while it is false. It is set on touch up
     * or cancel, and by the thread itself once the hold threshold is passed.
     */
    boolean isIntercepted;
    /**
     * Set by the posted start runnable and cleared on the next up, cancel, outside or reset().
     * While it is true, a new ACTION_DOWN is ignored.
     */
    boolean isRecording;
    int gloableWidth;
    int gloableHeight;
    float centerX;
    float centerY;

    ValueAnimator rippleAnim;
    ValueAnimator rotateAnim;
    private float angle;
    private float outRingStrokeWidth;

    private float animRingRadius;
    private int normalColor = 0xff2b8ae4;
    private int pressColor = 0xff2aa8e3;
    private int rippleColor = 0xff2ecffc;
    int width;
    int height;
    private float mRippleBaseRadius;
    private float mRippleMaxStrokeWidth;
    private float mRippleStrokeWidth;
    private float mRippleRadius;
    private boolean isReversed ;
    private RectF rotateRect;

    /**
     * Colours of the SweepGradient on the wait arc. No positions are passed, so they are spread
     * evenly around the centre.
     */
    private int[] sweepColors ={

            0xffffffff,
            0xff71cbf5,
            0xff2aa8e3,
    };

    Matrix mMatrix = new Matrix();
    private OnStatuesChangleListener l;
    /**
     * Element [0] holds the uptime of the last ACTION_DOWN; element [1] holds the latest poll time
     * recorded by LongPressThread.
     */
    long[] longPressBuffer = new long[2];


    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initPaint();
        initCenterIconBitmap();
    }

    private void initPaint(){
        outRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outRingPaint.setStyle(Paint.Style.STROKE);

        animRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animRingPaint.setStyle(Paint.Style.STROKE);

        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setColor(rippleColor);
        rotatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rotatePaint.setStyle(Paint.Style.STROKE);


    }


    private void initCenterIconBitmap() {
        // Both resources must be bitmap drawables, or the cast throws. They are drawn through
        // mMatrix, which rescales them to the view size.
        BitmapDrawable bmpDrawableNormal = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.record_button);
        BitmapDrawable bmpDrawablePress = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.record_button_white);

        bmpNormal = bmpDrawableNormal.getBitmap();
        bmpPress  = bmpDrawablePress.getBitmap();
    }



    public  Bitmap simpleColorMask(Bitmap mShareBitmap, int mColor) {
        // Works on a mutable ARGB_8888 copy, so the passed bitmap is not drawn on. The copy is
        // redrawn onto itself with an SRC_ATOP colour filter, which lays mColor over its
        // non-transparent pixels.
        Bitmap bitmap = mShareBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        PorterDuffColorFilter mPorterDuffAvoidFilter =
                new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(mPorterDuffAvoidFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;

    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Loading mode replaces the whole normal drawing with the spinning arc. Otherwise the
        // ripple is drawn before the thin ring and the icon, so both of those stay on top of it.
        if(!isOnLoading) {
            drawRing(canvas, isPressed);
            if(isPressed){
                drawRipple(canvas);
            }

            // 动画圈
            drawAnimRing(canvas);
            drawCenterIcon(canvas, isPressed);
        }else {

            drawWaitRing(canvas);
        }
    }

    private void drawWaitRing(Canvas canvas) {

        // The canvas is rotated by angle (0 to 360, from rotateAnim) about the centre, so the
        // gradient and the arc's 15-degree gap turn together. A sweep of -345 degrees draws
        // counterclockwise from 0.
        canvas.rotate(angle,centerX,centerY);
        canvas.save();
        canvas.drawArc(rotateRect, 0, -345, false, rotatePaint);
        canvas.restore();
    }

    private void drawRing(Canvas canvas, boolean isPressed) {

        // 最外面一圈
        if(isPressed) {
            // When pressed, the outer circle becomes a solid disc in pressColor with radius (width
            // - stroke)/2. When not pressed, it is a ring whose stroke's outer edge reaches
            // width/2.
            outRingPaint.setStyle(Paint.Style.FILL);
            outRingPaint.setColor(pressColor);

        } else {
            outRingPaint.setStyle(Paint.Style.STROKE);
            outRingPaint.setStrokeWidth(outRingStrokeWidth);
            outRingPaint.setColor(normalColor);
        }
        canvas.drawCircle(centerX, centerY, (width - outRingStrokeWidth)/2, outRingPaint);

    }

    private void drawRipple(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, mRippleRadius, ripplePaint);
    }

    private void drawCenterIcon(Canvas canvas, boolean isPressed) {

        if(isPressed){
            // mMatrix scales and centres the icon; the white variant is shown while the button is
            // pressed.
            canvas.drawBitmap(bmpPress,mMatrix,null);
        }else{

            canvas.drawBitmap(bmpNormal,mMatrix,null);
        }


    }

    private void drawAnimRing(Canvas canvas) {
        if(isPressed) {
            animRingPaint.setColor(pressColor);
        } else {
            animRingPaint.setColor(normalColor);
        }
        // Uses the same radius as the outer ring but a third of its stroke width, so it shows as a
        // thin line on the ring or on the pressed disc.
        canvas.drawCircle(centerX, centerY, animRingRadius, animRingPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres use integer halving before conversion to float, so an odd width such as 201
        // gives centerX 100.
        gloableWidth = getMeasuredWidth();
        gloableHeight = getMeasuredHeight();

        centerX = gloableWidth / 2;
        centerY = gloableHeight / 2;

        // 圆环区域占整个控件的80%
        width = (int) (gloableWidth * 0.8f);
        height = (int) (gloableHeight * 0.8f);

        // Example for a 200x200 view: width is 160 and the stroke is 160/30 ≈ 5.33. The ring
        // radius is then (160 - 5.33)/2 ≈ 77.33, which puts the stroke's outer edge at 80, the
        // edge of the 80% area.
        outRingStrokeWidth = width/30.0f;
        animRingRadius = (width - outRingStrokeWidth)/2;


        // 外部圆环宽度
        outRingPaint.setStrokeWidth(outRingStrokeWidth);
        rotatePaint.setStrokeWidth(outRingStrokeWidth);
        // 着色器
        SweepGradient shader = new SweepGradient(centerX,centerY,sweepColors, null);
        rotatePaint.setShader(shader);

        // The wait arc traces the same circle as the outer ring. For a 200x200 view the rect runs
        // from about 22.67 to 177.33, a diameter of width minus stroke.
        rotateRect = new RectF((gloableWidth-width+outRingStrokeWidth)/2, (gloableHeight-height+outRingStrokeWidth)/2,
                (gloableWidth+width-outRingStrokeWidth)/2,(gloableHeight+height-outRingStrokeWidth)/2);
        animRingPaint.setStrokeWidth(outRingStrokeWidth/3);
        // 中心图标缩放到圆环宽度的2/3并居中
        int bitmapW = bmpNormal.getWidth();
        // The icon is scaled so its width becomes 2/3 of width, applying the same factor to both
        // axes. For a 200 px view and a 64 px bitmap, the target is ≈ 106.67 and the scale ≈
        // 1.667. The translate centres a square of side scaleW, offset by ≈ 46.67 on each axis.
        float scaleW = width / 3.0f * 2;
        float scale = scaleW / bitmapW;
        mMatrix.setScale(1.0f*scale, 1.0f*scale);
        mMatrix.postTranslate((gloableWidth-scaleW)/2, (gloableHeight-scaleW)/2);

        // 波纹

        mRippleMaxStrokeWidth = (gloableWidth-width)/2;
        // The ripple band runs from the ring's edge out to the view edge. Both values use integer
        // division, so a 200 px view gives a maximum stroke of 20 and a base radius of 80.
        mRippleBaseRadius = width/2;

        // The animators are created here, after the geometry they depend on. Before the first size
        // change, rippleAnim and rotateAnim are null, and the start calls guard against that and
        // do nothing.
        resetRippleRect();
        initRingAnim();
        initRippleAnim();
        initWaitAnim();
    }

    private void initWaitAnim() {



        // One full turn per second, restarting at 0 forever, so angle rises linearly from 0 to
        // 360. postInvalidate makes onDraw pick up each new value.
        rotateAnim = ValueAnimator.ofFloat(0,360);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                angle = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

    }

    private void startRippleAnim() {

        if(rippleAnim != null){
            // Cancelling before starting makes a new press restart the ripple from zero instead of
            // continuing the old animation.
            rippleAnim.cancel();
            rippleAnim.start();
        }
    }

    public void setOnLoading() {
        // Sets only the loading flag; the next redraw, driven by the rotation animator, switches
        // onDraw to the wait arc.
        isOnLoading = true;

        if(rotateAnim != null) {
            rotateAnim.start();
        }
    }
    public void reset() {
        isPressed = false;
        isRecording = false;
        isOnLoading = false;
        // Returns every state flag to idle and stops both animators. Called while loading, it
        // brings back the normal drawing.
        angle = 0;

        if(rotateAnim != null) {
            rotateAnim.cancel();
        }
        stopRippleAnim();
        resetRippleRect();
        invalidate();
    }
    private void stopRippleAnim() {
        if(rippleAnim != null)
            rippleAnim.cancel();
    }


    private void resetRippleRect() {

        isReversed = false;
        mRippleRadius = mRippleBaseRadius;

    }
    private void initRippleAnim() {
        // The stroke width animates 0 → max → 0, each leg taking 1200 ms, without end. Each repeat
        // flips isReversed.
        rippleAnim = ValueAnimator.ofFloat(0, mRippleMaxStrokeWidth);
        rippleAnim.setDuration(1200);
        rippleAnim.setInterpolator(new LinearInterpolator());
        rippleAnim.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnim.setRepeatMode(ValueAnimator.REVERSE);

        rippleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                mRippleStrokeWidth = (float) animation.getAnimatedValue();
                ripplePaint.setStrokeWidth(mRippleStrokeWidth);

                if(!isReversed){
                    // The radius grows by half the stroke, so the stroke's inner edge stays on
                    // mRippleBaseRadius and only its outer edge moves. For a 200 px view at stroke
                    // 20, the band spans radius 80 to 100.
                    mRippleRadius = mRippleBaseRadius + mRippleStrokeWidth/2;
                }else {

                    // Algebraically this reduces to mRippleBaseRadius + mRippleStrokeWidth/2, the
                    // same as the forward branch.
                    float reverseCont = mRippleMaxStrokeWidth - mRippleStrokeWidth;
                    mRippleRadius  = mRippleBaseRadius + (mRippleMaxStrokeWidth-reverseCont)/2;
                }
                // Keeps pressColor's RGB and sets alpha to 0x33: 0xff2aa8e3 & 0x33ffffff =
                // 0x332aa8e3. This replaces the rippleColor set in initPaint.
                ripplePaint.setColor(pressColor&0x33ffffff);

                postInvalidate();
            }
        });

        rippleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // In REVERSE mode this fires at each turn, so isReversed is true on the shrinking
                // legs.
                isReversed = !isReversed;
            }
        });


    }

    private void initRingAnim() {

    }

    @Override
    public int getDefaultWrapHeight() {
        return 100;
    }

    @Override
    public int getDefaultWrapWidth() {
        return 100;
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:

                // While recording, a new down is consumed without restarting the press logic.
                if(isRecording)
                    return true;
                // Clears the stop flag before a fresh LongPressThread reads it against the new
                // down time.
                isIntercepted = false;
                isPressed = true;
                invalidate();

                longPressBuffer[0] = SystemClock.uptimeMillis();
                new LongPressThread().start();

                startRippleAnim();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Ends a pending LongPressThread, so a release within 200 ms never starts
                // recording. A start runnable that is already posted is dropped by its isPressed
                // check.
                isIntercepted = true;
                isPressed = false;
                invalidate();
                stopRippleAnim();
                resetRippleRect();

                // A stop is sent only after the start runnable has set isRecording.
                if(isRecording) {
                    isRecording = false;
                    if(l !=null) {
                        l.onRecordStop();
                        LogManager.e("调用了stopListener");
                    }
                }

                break;

        }
        // Every event is consumed, so the button receives the whole gesture.
        return true;
    }

    private class LongPressThread extends Thread {

        @Override
        public void run() {

            // Polls every 10 ms. For example, on a 250 ms hold the check passes on the first poll
            // after 200 ms. That poll sets isIntercepted, so the loop ends after posting once.
            while(!isIntercepted){
                longPressBuffer[1] = SystemClock.uptimeMillis();
                if(longPressBuffer[1]-longPressBuffer[0] > 200){
                    isIntercepted = true;
                    // The start callback and isRecording are set on the UI thread through post, if
                    // the button is still held by then.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPressed) return;
                            isRecording = true;
                            if(l !=null) {

                                l.onRecordStart();
                            }
                        }
                    });
                }else {

                    SystemClock.sleep(10);
                }
            }
        }
    }

    public boolean isRecordingGoing() {

        // Reports the flag set by the start runnable and cleared on release or reset().
        return isRecording;
    }
    public void setOnStatuesChangleListener(OnStatuesChangleListener l) {

        this.l = l;

    }

    /**
     * Both callbacks run on the UI thread: start from the posted runnable, stop from onTouchEvent.
     */
    public interface OnStatuesChangleListener  {
        void onRecordStart();
        void onRecordStop();
    }
}
