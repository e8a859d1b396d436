/*
 * Static helpers that build a request signature from a fastjson object, read this app's version
 * code and name from the package manager, keep one version name in a static field, and compare two
 * "yyyy-MM-dd" dates.
 */
package com.peldanex.asouti.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.telvanex.utils.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TreeSet;

public class Utils {

    /**
     * Shared by the whole process and null until setVersionName is called; it is never filled from
     * the package manager.
     */
    private static String versionName;

    /**
     * Request signature: md5 of the pairs sorted by key, as "k1=v1&k2=v2&", followed by the salt of
     * NativeClass.get(10).
     */
    public static String getSign(JSONObject json) {
        StringBuilder builder = new StringBuilder();
        // The TreeSet sorts keys in natural String order, so the same pairs give the same string
        // whatever order the JSONObject keeps them in: {b:2, a:1} becomes "a=1&b=2&", with the
        // trailing ampersand kept before the salt.
        for (String key : new TreeSet<>(json.keySet())) {
            builder.append(key).append('=').append(json.getString(key)).append('&');
        }
        Context context = UIUtils.getContext();
        return NativeClass.md5(context, builder.toString() + NativeClass.get(context, 10));
    }

    /**
     * Falls back to 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version name HomeActivity stored at start.
     */
    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionName(String name) {
        versionName = name;
    }

    /**
     * True when date1 is later than date2, both "yyyy-MM-dd".
     */
    public static boolean isDateOneBigger(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // If either string fails to parse, the result is false, the same as "not later". Equal
            // dates also give false.
            return format.parse(date1).getTime() > format.parse(date2).getTime();
        } catch (ParseException e) {
            return false;
        }
    }
}
