/*
 * Static UI helpers. getContext and getString read the Context stored by init, so init must run
 * first; the other helpers take a Context argument. isShouldHideInput and hideSoftInput together
 * let a caller dismiss the keyboard when a touch lands outside an EditText.
 */
package com.telvanex.utils;

import android.content.Context;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIUtils {

    private static Context context;

    /**
     * Set once by the Application.
     */
    public static void init(Context ctx) {
        // Storing the application context rather than the one passed in keeps any Activity out of
        // this static field.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static View inflate(Context context, int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * True when v is an EditText and the touch falls outside it.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // Edges count as inside: a touch exactly at location[0] + width is not reported as
        // outside.
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }

    public static void hideSoftInput(Context context, IBinder token) {
        // A null window token turns the call into a no-op.
        if (token != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
