/*
 * Shows a four-character verification code in random colors at jittered positions over 100 random
 * colored noise dots; clicking the view rerolls both. Sizes are taken on the first global layout
 * after each size change, which sets width, height and font size, then generates the characters
 * and points. draw only paints the stored lists. isEquals checks input against the code held in
 * sb, ignoring case.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VCView extends View implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    /**
     * 36 symbols, digits then uppercase letters, picked by nextInt(36) in generateChars.
     */
    private char[] seed = new char[]
            {
                    '1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
                    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
                    'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
            };
    /**
     * COUNT equals (H_GRID_COUNT + 1) * (V_GRID_COUNT + 1) = 7 * 5, so mVerts holds exactly one
     * x,y pair per grid vertex filled by distortion.
     */
    private static final int COUNT = 35;
    private static final int H_GRID_COUNT = 6;
    private static final int V_GRID_COUNT = 4;
    private final float[] mVerts = new float[(COUNT) * 2];
    private final Matrix mMatrix = new Matrix();

    private int width, height;
    float center;
    float fontSize;
    private Paint mPointPaint;
    private Paint mCharPaint;
    private StringBuffer sb = new StringBuffer();
    private List<Pt> pointList = new ArrayList<>();
    private List<Pt> charList = new ArrayList<>();
    boolean isLayout;
    private Random rd = new Random();

    public VCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(4);

        mCharPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Falls back to 180 px when unconstrained and never exceeds an AT_MOST limit; measureHeight
     * does the same with 80.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(180, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = 180;
                break;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(80, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = 80;
                break;
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach so the tree observer holds no listener for a
        // detached view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        // onSizeChanged clears isLayout, so generation reruns once per new size rather than on
        // every layout pass. For an 80 px tall view: height 78, center 39, font size 54.6.
        if (!isLayout) {
            isLayout = true;
            width = getMeasuredWidth() - 2;
            height = getMeasuredHeight() - 2;
            center = height / 2f;
            fontSize = height * 0.7f;
            mCharPaint.setTextSize(fontSize);

            generateChars();
            generatePoints();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        isLayout = false;
    }

    @Override
    public void draw(Canvas canvas) {
        // Overrides draw instead of onDraw and does not call super, so the background is painted
        // here by hand with bounds set to the reduced width and height.
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, width, height);
            bgDrawable.draw(canvas);
        }
        drawPoint(canvas);

        drawChar(canvas);
    }

    private void distortion() {
        int index = 0;
        // Cell size of the grid, e.g. width 178 gives dx of about 29.67; every vertex is then
        // shifted by 20, 8.
        float dx = width * 1.0f / H_GRID_COUNT;
        float dy = height * 1.0f / V_GRID_COUNT;
        for (int y = 0; y <= V_GRID_COUNT; y++) {
            float fy = dy * y;
            for (int x = 0; x <= H_GRID_COUNT; x++) {
                float fx = dx * x;
                setXY(mVerts, fx, fy, index++);
            }
        }
        mMatrix.setTranslate(20, 8);
        mMatrix.mapPoints(mVerts);
    }

    private void setXY(float[] array, float x, float y, int index) {
        array[index * 2 + 0] = x;
        array[index * 2 + 1] = y;
    }

    public String getVaricode() {
        return sb.toString();
    }

    public boolean isEquals(String str) {
        String code = sb.toString();
        // Null or empty input returns false; otherwise the input is uppercased, so "a1b2" matches
        // the code "A1B2".
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return code.equals(str.toUpperCase());
    }

    /**
     * 重新随机生成点和字符
     */
    public void randomGenerate() {
        // Needs a completed layout, since generation uses width and height as Random.nextInt
        // bounds and a zero bound throws.
        generateChars();
        generatePoints();
        invalidate();
    }

    @Override
    public void onClick(View v) {
        randomGenerate();
    }

    private void generatePoints() {
        pointList.clear();
        for (int i = 0; i < 100; i++) {
            Pt pt = new Pt();
            pt.color = generateColor();
            pt.x = rd.nextInt(width);
            pt.y = rd.nextInt(height);
            pointList.add(pt);
        }
    }

    private void drawPoint(Canvas canvas) {
        for (int i = 0; i < pointList.size(); i++) {
            Pt pt = pointList.get(i);
            mPointPaint.setColor(pt.color);
            canvas.drawPoint(pt.x, pt.y, mPointPaint);
        }
    }

    /**
     * Places one character in each of four equal columns with 0 to 9 px of horizontal jitter, and
     * baselines between center and center + deltaHeight. With height 78 and font 54.6, deltaHeight
     * is 23, so baselines land from 39 to 61. Height must leave 30% of at least 1 px, since
     * nextInt rejects a zero bound.
     */
    private void generateChars() {
        // sb and charList are rebuilt together so getVaricode matches what is drawn.
        sb.setLength(0);
        charList.clear();
        float deltaWidth = width / 4f;
        int deltaHeight = (int) (height - fontSize);
        for (int i = 0; i < 4; i++) {
            Pt pt = new Pt();
            pt.str = "" + seed[rd.nextInt(36)];
            pt.color = generateColor();
            pt.x = (int) (i * deltaWidth + rd.nextInt(10));
            pt.y = rd.nextInt(deltaHeight) + (int) (center);
            charList.add(pt);
            sb.append(pt.str);
        }
    }

    private void drawChar(Canvas canvas) {
        for (int i = 0; i < charList.size(); i++) {
            Pt pt = charList.get(i);
            mCharPaint.setColor(pt.color);
            canvas.drawText(pt.str, 0, 1, pt.x, pt.y, mCharPaint);
        }
    }

    private int generateColor() {
        // nextInt(255) yields 0 to 254 per channel; alpha is fully opaque.
        return Color.argb(255, rd.nextInt(255), rd.nextInt(255), rd.nextInt(255));
    }

    /**
     * 点或者字符
     */
    class Pt {
        public int x;
        public int y;
        public int color;
        public String str;
    }
}
