/*
 * Reads the system's status and navigation bar heights into static fields shared by all instances
 * and subclasses.
 */
package com.telvanex.statusview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of StatusView and NavigationView: the heights of the system's status and navigation bars.
 */
public class MeasureView extends View {

    protected static int sStatusBarHeight;
    protected static int sNavigationBarHeight;

    public MeasureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A zero status height means "not read yet"; if the system has no status_bar_height dimen,
        // it stays 0 and every new view reads both again.
        if (sStatusBarHeight == 0) {
            sStatusBarHeight = systemDimen(context, "status_bar_height");
            sNavigationBarHeight = systemDimen(context, "navigation_bar_height");
        }
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, which becomes a height of 0 px.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
