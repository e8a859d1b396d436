/*
 * A view that takes the height of the status bar. From Lollipop on, its height is sStatusBarHeight
 * and its width is whatever the parent's spec offers. On older releases it collapses and hides
 * itself.
 */
package com.telvanex.statusview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class StatusView extends MeasureView {
    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On releases before API 21 it measures 0 by 0 and goes GONE, so it takes no layout space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The spec's mode is ignored: both an EXACTLY 720 spec and an AT_MOST 720 spec give a
            // width of 720.
            int sizeW = View.MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(sizeW, sStatusBarHeight);
        } else {
            setMeasuredDimension(0, 0);
            setVisibility(GONE);
        }
    }
}
