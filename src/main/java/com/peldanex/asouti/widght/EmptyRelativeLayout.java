/*
 * Shows a centered placeholder, an image above a tip line, over the layout's other children when
 * there is no data. The image, tip text, color, size and top margin come from XML attributes that
 * the constructor reads once. The placeholder is built lazily on the first global layout pass
 * after attach and added hidden. Callers then show or hide it with showNoData and hideNoData. A
 * showNoData call that arrives before the placeholder exists is remembered in a flag and replayed
 * right after creation.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldanex.asouti.R;

/**
 * 功能：缺省页面
 */

public class EmptyRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private int emptySrc;
    private float textMarginTop = 30f;
    private CharSequence tipText;
    private float textSize;
    private int color;

    /**
     * Field initializers run before the constructor body, so this default is already set when
     * initAttrs reads the tip color.
     */
    private int defaultColor = 0xff989898;
    /**
     * Set when showNoData runs before the placeholder exists. hideNoData never clears it, so a
     * pending show still takes effect once the view is built.
     */
    boolean isBeforeCreateCalled;
    private LinearLayout emptyView;

    public EmptyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyRelativeLayout);
        emptySrc = a.getResourceId(R.styleable.EmptyRelativeLayout_emptySrc, R.drawable.empty_svg);
        textMarginTop = a.getDimension(R.styleable.EmptyRelativeLayout_emptyTipMarginTop, 30f);
        tipText = a.getString(R.styleable.EmptyRelativeLayout_emptyTip);
        color = a.getColor(R.styleable.EmptyRelativeLayout_emptyTipTextColor, defaultColor);
        // getDimension returns pixels, which is why setEmptyView applies the size with
        // COMPLEX_UNIT_PX. The 25 fallback is used as raw pixels too.
        textSize = a.getDimension(R.styleable.EmptyRelativeLayout_emptyTipTextSize, 25.0f);
        a.recycle();
    }

    public void showNoData() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        } else {
            isBeforeCreateCalled = true;
        }
    }

    public void hideNoData() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        setEmptyView();
    }

    private void setEmptyView() {
        // The listener stays registered until detach and fires on every layout pass, so this null
        // check stops the placeholder from being built more than once.
        if (emptyView == null) {
            Context context = getContext();
            //创建线性布局
            emptyView = new LinearLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            emptyView.setPadding(40, 40, 40, 40);
            emptyView.setOrientation(LinearLayout.VERTICAL);
            emptyView.setLayoutParams(layoutParams);
            emptyView.setVisibility(GONE);
            //创建图片
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParam.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(imageParam);
            imageView.setImageResource(emptySrc);
            emptyView.addView(imageView);
            //创建文字
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Truncated to whole pixels, e.g. 30.7 becomes 30.
            textLayoutParam.topMargin = (int) textMarginTop;
            textLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(textLayoutParam);
            textView.setText(tipText);
            textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            emptyView.addView(textView);
            // Added as the last child, so it draws above the children declared earlier.
            addView(emptyView);
            if (isBeforeCreateCalled) {
                isBeforeCreateCalled = false;
                showNoData();
            }
        }
    }

}
