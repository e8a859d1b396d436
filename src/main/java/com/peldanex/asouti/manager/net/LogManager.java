/*
 * Writes error-level log lines under one fixed app tag.
 */
package com.peldanex.asouti.manager.net;

import android.util.Log;

public class LogManager {

    private static final String TAG = "asouti";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
