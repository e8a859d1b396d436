/*
 * Inflates a layout into a focusable PopupWindow that closes on outside touches. It keeps the last
 * inflated root view in a static field for getView, and it computes a popup height for API level
 * 24.
 */
package com.telvanex.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PoupWindowUtils extends PopupWindow {
    /**
     * Shared across all calls: it holds the root inflated by the latest showPoupWindow, and is
     * null before the first.
     */
    private static View view;

    //显示弹窗
    public static PopupWindow showPoupWindow(Context context, int layout, int H) {

        view = View.inflate(context, layout, null);

        PopupWindow poupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, H, true);
        poupWindow.setOutsideTouchable(true);
        poupWindow.setFocusable(true);

        return poupWindow;
    }

    public static View getView() {
        return view;
    }

    //解决7.0版本存在的问题 popupwindow弹窗显示在软键盘后面的问题
    public static int getPopupHeight(Context context, View view) {
        // WRAP_CONTENT is returned unchanged on every API level other than 24.
        int mPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        int mStatusBarHeight;
        int mDeviceHeight;
        if (Build.VERSION.SDK_INT == 24) {//android 7.0兼容代码
            int resourceId = UIUtils.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                mStatusBarHeight = UIUtils.getContext().getResources().getDimensionPixelSize(resourceId);
            } else {
                mStatusBarHeight = -1;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mDeviceHeight = UIUtils.getScreenHeight(context);
            // With a measured height of 600, a device height of 1920 and a status bar of 72, the
            // popup height is 1920 - 600 - 72 = 1248; a missing status bar resource subtracts -1,
            // adding one pixel.
            mPopupHeight = mDeviceHeight - view.getMeasuredHeight() - mStatusBarHeight;
        }
        return mPopupHeight;
    }
}
