/*
 * Wraps Toast for plain and icon messages, reads a device identifier, and sets the window alpha
 * used to dim the screen behind popups.
 */
package com.peldanex.asouti.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldanex.asouti.R;

public class PhoneUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * res is a duration (Toast.LENGTH_SHORT / LENGTH_LONG) or the drawable shown above the text
     * (R.drawable.toast_error, toast_info).
     */
    public static void toast(Context context, String msg, int res) {
        // The two length constants are 0 and 1, which no resource id uses, so a drawable id is
        // never taken for a duration.
        if (res == Toast.LENGTH_SHORT || res == Toast.LENGTH_LONG) {
            Toast.makeText(context, msg, res).show();
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        View view = View.inflate(context, R.layout.toast_layout, null);
        ((ImageView) view.findViewById(R.id.iv_toast_icon)).setImageResource(res);
        ((TextView) view.findViewById(R.id.tv_toast_msg)).setText(msg);
        // setView replaces the stock toast view with the inflated layout, which is why the message
        // is set on tv_toast_msg directly.
        toast.setView(view);
        toast.show();
    }

    /**
     * The device's Android id; devices without one fall back to the build fingerprint.
     */
    public static String getPhoneUniqueNum(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Unlike DeviceHelper.getAndroidId, an empty id also falls back here, not only a null one.
        return TextUtils.isEmpty(id) ? Build.FINGERPRINT : id;
    }

    /**
     * Dims the window behind a popup: 1f is no dimming.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The new alpha stays until this is called again, with 1f to undo it.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
