/*
 * Draws a thin stroke along the bottom of the view with an upward triangular notch that peaks at
 * the top center. Without exact sizes, the view defaults to the screen width and 30 pixels high.
 * The notch geometry is computed once, on the first global layout, and every onDraw reuses it. The
 * color and thickness setters update the shared Paint and request a redraw.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The view registers itself as a layout listener when attached and removes itself when detached.
 */
public class TriangleLine extends View implements ViewTreeObserver.OnGlobalLayoutListener {


    private int lineColor = 0x66ffffff;// 线条的颜色
    private float lineThickness = 1; // 线条粗细
    private int width;
    private int height;
    private int screenWidth; // 屏幕宽度
    float startCornorPosition;
    float endCornorPosition ;
    float topCornorPosition ;
    float center;
    private Paint mPaint;
    private Path path;
    /**
     * Set after the first global layout, so width, height and the notch positions stay fixed even
     * if the view is later resized.
     */
    boolean isLayout;

    public TriangleLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TriangleLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * 设置分隔线的颜色
     * 
     * @param lineColor lineColor
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        mPaint.setColor(lineColor);
        invalidate();
    }

    public float getLineThickness() {
        return lineThickness;
    }

    /**
     * 设置分隔线的厚度
     * 
     * @param lineThickness lineThickness
     */
    public void setLineThickness(float lineThickness) {
        this.lineThickness = lineThickness;
        mPaint.setStrokeWidth(lineThickness);
        invalidate();
    }

    /**
     * 初始化画笔
     */
    private void init() {
        // The paint is created in init, which every constructor calls, so the setters can use it
        // at any time.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineThickness);
        // 获取屏幕宽度像素点
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            // An exact width of 0 falls back to the screen width. AT_MOST caps the screen width at
            // the spec, so a 500 limit on a 1080-pixel screen gives 500. UNSPECIFIED uses the full
            // screen width.
            result = specSize == 0 ? screenWidth : specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = screenWidth;
            result = Math.min(result, specSize);
        } else {
            result = screenWidth;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        // The height defaults to 30. An exact height below 10 is replaced by 30 (8 becomes 30),
        // AT_MOST takes the smaller of 30 and the limit, and UNSPECIFIED keeps 30.
        int result = 30;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize < 10 ? 30 : specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = 30;
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The baseline sits at height minus lineThickness, which lifts the stroke by its thickness
        // above the bottom edge. Before the first global layout every coordinate is 0, so the path
        // collapses to a point.
        path.moveTo(0, height - lineThickness);
        path.lineTo(startCornorPosition, height - lineThickness);
        path.lineTo(center, 0);
        path.lineTo(endCornorPosition, height - lineThickness);
        path.lineTo(width, height - lineThickness);
        canvas.drawPath(path, mPaint);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        // The notch spans width/30 on each side of the center. For a width of 900, the center is
        // 450 and the base corners are at 420 and 480.
        if (!isLayout) {
            isLayout = true;
            width =  this.getMeasuredWidth();
            height = this.getMeasuredHeight();
            center = width/2f;
            startCornorPosition = center - width/30.0f;
            endCornorPosition = center + width/30.0f;
        }
    }
}
