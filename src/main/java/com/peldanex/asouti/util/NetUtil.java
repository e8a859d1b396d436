/*
 * Connectivity answers come from ConnectivityManager. isNetworkConnected and GetNetworkType only
 * look at whether an active network exists, while isNetworkUnobstructed asks whether the system
 * has validated that network. The callback is called at once on the caller's thread, and that
 * method takes its context from UIUtils.getContext instead of a parameter.
 */
package com.peldanex.asouti.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.telvanex.utils.UIUtils;

public class NetUtil {

    public interface ResultCallback {
        void result(boolean networkAvailable);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        // A network that exists but is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" ..., or "NoConnection".
     */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        return info == null ? "NoConnection" : info.getTypeName();
    }

    /**
     * Whether the active network really reaches the internet, as the system's own check found
     * (NET_CAPABILITY_VALIDATED). Before Android 6 there is no such check: reported as reachable.
     */
    public static void isNetworkUnobstructed(ResultCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.result(true);
            return;
        }
        ConnectivityManager cm = getConnectivityManager(UIUtils.getContext());
        // If no capabilities come back, the answer is false.
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        callback.result(capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
