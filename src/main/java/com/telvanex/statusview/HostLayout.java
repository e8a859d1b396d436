/*
 * Wraps an activity's content in this FrameLayout and styles the window's status and navigation
 * bars. The constructor moves every child of android.R.id.content into this layout in order, then
 * inserts itself at index 0 to fill the parent. The style methods only touch window, return this
 * for chaining, and do nothing below the API level each needs.
 */
package com.telvanex.statusview;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Sofia's Bar: takes the activity's content and sits as the first child of android.R.id.content,
 * so the next Sofia.with finds it. The bars it styles are the window's own.
 */
class HostLayout extends FrameLayout implements Bar {

    private final Window window;

    HostLayout(Activity activity) {
        super(activity);
        window = activity.getWindow();
        ViewGroup contentView = window.getDecorView().findViewById(android.R.id.content);
        // Always takes child 0 because each removal shifts the rest down; children A, B keep the
        // order A, B inside this layout.
        while (contentView.getChildCount() > 0) {
            View child = contentView.getChildAt(0);
            contentView.removeViewAt(0);
            addView(child);
        }
        contentView.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Dark status bar icons (Android 6+).
     */
    @Override
    public Bar statusBarDarkFont() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // OR-ing keeps the system UI flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return this;
    }

    @Override
    public Bar statusBarBackground(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(colorRes));
        }
        return this;
    }

    @Override
    public Bar navigationBarBackground(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(getResources().getColor(colorRes));
        }
        return this;
    }
}
