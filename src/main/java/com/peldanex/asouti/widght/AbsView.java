/*
 * Abstract base View that takes the subclass's default width and height wherever the parent does
 * not fix its size. It registers itself as a global-layout listener on attach and removes itself
 * on detach, so a subclass hears layouts only while the view is attached.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Base of the drawn views: wrap_content takes the subclass's default size, and the subclass hears
 * every global layout while attached.
 */
public abstract class AbsView extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Free for subclasses to mark that a first layout happened.
     */
    protected boolean isLayout;

    public AbsView(Context context) {
        super(context);
    }

    public AbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getDefaultWrapWidth();

    public abstract int getDefaultWrapHeight();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveWrap(widthMeasureSpec, getDefaultWrapWidth()),
                resolveWrap(heightMeasureSpec, getDefaultWrapHeight()));
    }

    /**
     * EXACTLY keeps the parent's size and UNSPECIFIED uses the default alone. AT_MOST caps the
     * default at the offered size, so a default of 300 with 200 offered gives 200.
     */
    private int resolveWrap(int spec, int wrap) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(wrap, size);
            default:
                return wrap;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the add in onAttachedToWindow, so each attach leaves at most one registration
        // behind.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }
}
