/*
 * Draws a percentage gauge: a ring of 90 short radial ticks at the edge, a faint full background
 * circle, a progress arc, a large "N%" number at the center and a smaller caption below it.
 * setProgress stores the percentage and its sweep in degrees. onSizeChanged derives every radius,
 * stroke width, text size and text box from the measured size, and onDraw paints them. animIt can
 * count the number up and grow the arc from zero over 850 ms; while isAnimGoing is set, drawing
 * reads the animated values instead of the stored ones.
 */
package com.peldanex.asouti.widght;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class TickRingProgressView extends AbsView {

    private Paint mlinePaint;
    private Paint mProgressPaint;
    private Paint mProgressBgPaint;
    private Paint mTextPaint;

    private int width;
    private int height;
    private int color = 0xffffffff;
    private int progressColor = 0xf4ffffff;
    private int progressBgColor = 0x33ffffff;
    private float centerX;

    private float centerY;
    private float radiusOut;
    private float radiusIn;
    private float lineWidth;
    /**
     * Radial length of each tick in pixels; it also sets the inner radius and insets the progress
     * ring from the edge.
     */
    private float lineLength = 6;
    private List<Line> lineList = new ArrayList<>();
    private int centerNum = 0;
    private int magicNumAnim = 0;
    private ValueAnimator numPulseAnim, rotateProgressAnim;
    /**
     * Arc sweep in degrees, 3.6 per percent, so 100% is a full 360 degree ring.
     */
    private float progress = 0;
    /**
     * Sweep used while the arc animation runs, counted from 0 up to progress.
     */
    private float magicProgress = 0;
    private Rect centerRect;//圆心数字显示区域
    private Rect subtextRect;
    private float centerTextSize;//圆心数字占的显示宽高

    private float subtextSize;
    private String subStr = "完成度";
    private Rect circleOutRect;//外接圆矩形区域
    private Rect circleInnerRect;

    RectF progressRect;//进度条矩形区域

    /**
     * Set by every animator frame and cleared by AnimListener; drawCenterText and
     * drawProgressCircle choose animated or stored values from it.
     */
    private boolean isAnimGoing;

    public TickRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TickRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mlinePaint.setStyle(Paint.Style.STROKE);
        mlinePaint.setColor(color);

        mProgressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressBgPaint.setColor(progressBgColor);
        mProgressBgPaint.setStyle(Paint.Style.STROKE);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(progressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(color);

        circleOutRect = new Rect();
        circleInnerRect = new Rect();
        progressRect = new RectF();
        centerRect = new Rect();
        subtextRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mlinePaint.setColor(Color.WHITE);
        // The arc is painted last so it lies over the background circle, which uses the same rect
        // size and stroke width.
        drawCenterText(canvas);
        drawLine(canvas);
        drawSubtext(canvas);
        drawProgressBg(canvas);
        drawProgressCircle(canvas);
    }

    /**
     * 绘制外圈环型进度条
     *
     * @param canvas
     */
    private void drawProgressCircle(Canvas canvas) {
        // Both branches start at 270 degrees, which in Android's clockwise-from-three-o'clock
        // angles is twelve o'clock, so the arc grows clockwise from the top.
        if (isAnimGoing) {
            canvas.drawArc(progressRect, 270, magicProgress, false, mProgressPaint);
        } else {
            canvas.drawArc(progressRect, 270, progress, false, mProgressPaint);
        }

    }

    private void drawProgressBg(Canvas canvas) {
        // Radius is half of progressRect's width and the stroke matches the arc's, so on a square
        // view the ring sits exactly under a full arc.
        canvas.drawCircle(centerX, centerY, progressRect.width() / 2, mProgressBgPaint);
    }

    /**
     * Runs only when no animation is in progress and the percentage is at least 10; below that the
     * call does nothing and the static value stays. Both animators run 850 ms from zero: one
     * counts the text up to centerNum, the other sweeps up to progress. Only the number animator
     * calls postInvalidate, and those redraws also pick up the arc since both advance together.
     * Call setProgress first, because the end values are read when animIt starts.
     */
    public void animIt() {
        if (!isAnimGoing) {
            if (centerNum >= 10) {
                numPulseAnim = ValueAnimator.ofInt(0, centerNum);
                numPulseAnim.setDuration(850L);
                numPulseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The flag is set on the first frame rather than before start, so drawing
                        // switches to animated values only once frames arrive.
                        isAnimGoing = true;
                        magicNumAnim = (int) animation.getAnimatedValue();
                        postInvalidate();
                    }
                });
                rotateProgressAnim = ValueAnimator.ofFloat(0, progress);
                rotateProgressAnim.setDuration(850L);
                rotateProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        isAnimGoing = true;
                        magicProgress = (float) animation.getAnimatedValue();
                    }
                });
                AnimListener listener = new AnimListener();
                numPulseAnim.addListener(listener);
                rotateProgressAnim.addListener(listener);
                numPulseAnim.start();
                rotateProgressAnim.start();
            }
        }
    }

    /**
     * One listener instance serves both animators, so whichever ends or is cancelled first clears
     * isAnimGoing; a later frame from the other animator sets it again.
     */
    private class AnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimGoing = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimGoing = false;

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            isAnimGoing = false;
        }
    }

    /**
     * Cancelling fires onAnimationCancel, which clears the flag, and the redraw shows the setProgress
     * values again.
     */
    public void stop(){
        magicNumAnim = 0;
        magicProgress = 0;
        if (numPulseAnim != null) {
            numPulseAnim.cancel();
        }
        if (rotateProgressAnim != null) {
            rotateProgressAnim.cancel();
        }
        invalidate();
    }

    private void drawSubtext(Canvas canvas) {
        mTextPaint.setTextSize(subtextSize);
        // The baseline sits on the box bottom and the text is centered horizontally because init
        // gives mTextPaint center alignment.
        canvas.drawText(subStr, subtextRect.centerX(), subtextRect.bottom, mTextPaint);
    }

    private void drawCenterText(Canvas canvas) {
        // mTextPaint is shared with drawSubtext, so the size is set on every call; progress 42
        // draws "42%" with its baseline at centerRect.bottom.
        mTextPaint.setTextSize(centerTextSize);
        if (isAnimGoing) {
            canvas.drawText(String.valueOf(magicNumAnim) + "%", centerRect.centerX(),
                    centerRect.bottom, mTextPaint);
        } else {
            canvas.drawText(String.valueOf(centerNum) + "%", centerRect.centerX(),
                    centerRect.bottom, mTextPaint);
        }
    }

    private void drawLine(Canvas canvas) {
        for (int i = 0; i < lineList.size(); i++) {
            Line line = lineList.get(i);
            canvas.drawLine(line.startX, line.startY, line.endX, line.endY, mlinePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (numPulseAnim != null) {
            numPulseAnim.cancel();
        }
    }

    @Override
    public void onGlobalLayout() {
        // Only flips the inherited layout flag on the first callback; all geometry is computed in
        // onSizeChanged.
        if (!isLayout) {
            isLayout = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        initDimension();
    }

    /**
     * Worked example for a 400 by 400 view: radiusOut 200, radiusIn 194, deltaR 19.4, stroke 20,
     * offset 16. progressRect spans 32 to 368 on each axis (16 + 6 + 10 inset). The center text is
     * 116.4 px with its baseline at y 200, and the caption is 46.56 px in a box from 219 to 284.
     */
    private void initDimension() {
        radiusOut = width / 2f;
        radiusIn = radiusOut - lineLength;

        centerX = width / 2f;
        centerY = height / 2f;
        float deltaR = radiusIn / 10f;
        // Integer division happens before the float conversion, so a width of 390 gives a stroke
        // of 19, not 19.5, and an offset of 15.
        float progressWidth = width / 20;
        float progressOffSet = width / 25;
        mProgressPaint.setStrokeWidth(progressWidth);
        mProgressBgPaint.setStrokeWidth(progressWidth);

        // Half the stroke is added because Android strokes straddle the path, which keeps the
        // ring's outer edge at offset plus lineLength inside the view, clear of the ticks.
        progressRect.left = progressOffSet + lineLength + progressWidth / 2;
        progressRect.top = progressRect.left;
        progressRect.right = width - lineLength - progressOffSet - progressWidth / 2;
        progressRect.bottom = height - lineLength - progressOffSet - progressWidth / 2;

        centerTextSize = radiusIn / 5f * 3;
        subtextSize = centerTextSize * 0.4f;
        mlinePaint.setStrokeWidth(2.5f);

        centerRect.left = 0;
        centerRect.top = (int) (height / 2 - centerTextSize);
        centerRect.right = width;
        // Bottom is width / 2, so on a square view the number's baseline sits on the vertical
        // center and the caption box starts deltaR below it.
        centerRect.bottom = width / 2;

        subtextRect.left = 0;
        subtextRect.top = (int) (width / 2 + deltaR);
        subtextRect.right = width;
        subtextRect.bottom = (int) (subtextRect.top + subtextSize + deltaR);

        circleOutRect.left = 0;
        circleOutRect.top = 0;
        circleOutRect.right = width;
        circleOutRect.bottom = height;

        circleInnerRect.left = (int) lineLength;
        circleInnerRect.top = (int) lineLength;
        circleInnerRect.right = (int) (circleOutRect.right - lineLength);
        circleInnerRect.bottom = (int) (circleOutRect.bottom - lineLength);

        generatePoint();
    }

    /**
     * Ticks run from i = 1 to 90 at 4 degrees each, covering 4 to 360 degrees with no duplicate at
     * 0. Each tick goes from the inner to the outer radius along one angle, so it is lineLength
     * long. The list is cleared first so repeated size changes don't stack ticks.
     */
    private void generatePoint() {
        lineList.clear();
        float centerX = width / 2f;
        float centerY = height / 2f;
        for (int i = 1; i <= 90; i++) {
            float startX;
            float startY;
            float endX;
            float endY;
            endX = (float) (centerX + radiusOut * Math.cos(i * 4 * Math.PI / 180));
            endY = (float) (centerY + radiusOut * Math.sin(i * 4 * Math.PI / 180));
            startX = (float) (centerX + radiusIn * Math.cos(i * 4 * Math.PI / 180));
            startY = (float) (centerY + radiusIn * Math.sin(i * 4 * Math.PI / 180));
            Line line = new Line(startX, startY, endX, endY);
            lineList.add(line);
        }
    }

    public void setSubStr(String str) {
        this.subStr = str;
        invalidate();
    }

    public int getCenterStr() {
        return centerNum;
    }

    public void setProgress(final int num) {
        // Values above 100 are capped, and the animated values are set to the final ones; 75 gives
        // a 270 degree sweep, three quarters of the ring.
        this.centerNum = num > 100 ? 100 : num;
        this.magicNumAnim = this.centerNum;
        this.progress = this.centerNum * 3.6f;
        this.magicProgress = this.progress;
        invalidate();
    }

    @Override
    public int getDefaultWrapHeight() {
        return 100;
    }

    @Override
    public int getDefaultWrapWidth() {
        return 100;
    }

    /**
     * Endpoints of one tick: start on the inner radius, end on the outer.
     */
    class Line {
        float startX;
        float startY;
        float endX;
        float endY;

        public Line(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }
}
