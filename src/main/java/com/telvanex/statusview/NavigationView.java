/*
 * A view that takes the height of the navigation bar. From Lollipop on, it spans the width offered
 * by its parent and is sNavigationBarHeight tall. On older releases it collapses and hides itself.
 */
package com.telvanex.statusview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class NavigationView extends MeasureView {
    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Below API 21 it measures 0 by 0 and sets itself GONE, so it takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the size part of the spec is used, whatever its mode, so an AT_MOST spec of
            // 1080 still gives a width of 1080.
            int sizeW = View.MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(sizeW, sNavigationBarHeight);
        } else {
            setMeasuredDimension(0, 0);
            setVisibility(GONE);
        }
    }
}
