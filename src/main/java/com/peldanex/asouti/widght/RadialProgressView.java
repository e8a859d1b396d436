/*
 * Draws a full background ring, an arc in the ring colour for the shown percentage, and the
 * whole-number percentage as text. The target progress and the drawn value are kept apart, so
 * animIt can animate shown from 0 up to progress over one second, slowing as it ends; stop and
 * detaching jump shown to the target.
 */
package com.peldanex.asouti.widght;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Ring showing a percentage (0..100) with the number in its centre. animIt() sweeps the ring up
 * from zero; stop() ends the sweep at the full value.
 */
public class RadialProgressView extends View {
    private int progress;
    /**
     * The value actually drawn; it equals progress except while an animation runs.
     */
    private float shown;
    private ValueAnimator animator;
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int ringBgColor = 0xffe5e5e5;
    private int ringColor = 0xff2ac295;

    public RadialProgressView(Context context) {
        this(context, null);
    }

    public RadialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ringColor);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        shown = this.progress;
        invalidate();
    }

    public void animIt() {
        // Cancels any running sweep first, so two animations never write shown at once.
        stop();
        animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        shown = progress;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops update callbacks from invalidating a view that is no longer
        // on screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the smaller side, and the radius is inset by half a stroke so
        // the ring stays inside the view: a 120 px square gives a 10 px stroke and a radius of 55.
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ringBgColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(ringColor);
        // Starts at twelve o'clock and runs clockwise.
        canvas.drawArc(oval, -90, 360 * shown / 100f, false, ringPaint);
        textPaint.setTextSize(size / 4f);
        // shown is cut down to an int, so 42.9 during the sweep reads "42%". The text is a quarter
        // of the size and is centred on cy by the midpoint of ascent and descent.
        canvas.drawText((int) shown + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
