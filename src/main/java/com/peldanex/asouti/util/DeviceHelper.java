/*
 * setContext has to run before getAndroidId, which reads the static context. Only the application
 * context is kept, so no activity is held for the life of the process.
 */
package com.peldanex.asouti.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device values sent with every request ("iden", "phonesource").
 */
public class DeviceHelper {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Empty when the device has no Android id.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMODEL() {
        return Build.MODEL;
    }
}
