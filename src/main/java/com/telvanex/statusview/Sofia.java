/*
 * Returns the Bar for an activity: the first child of its content view when that child is already
 * a Bar, and otherwise a new HostLayout built for the activity.
 */
package com.telvanex.statusview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class Sofia {
    private Sofia() {
    }

    public static Bar with(Activity activity) {
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // An empty content view, or a first child that is not a Bar, leads to a new HostLayout.
        if (contentView.getChildCount() > 0) {
            View v = contentView.getChildAt(0);
            if (v instanceof Bar) {
                return (Bar) v;
            }
        }
        return new HostLayout(activity);
    }
}
