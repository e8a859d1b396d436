/*
 * Static wrappers over one private SharedPreferences file named sp_util; every write goes through
 * apply. putList and getList work as a pair: a list is copied to an ArrayList, serialized,
 * Base64-encoded and stored as a string, and getList reverses those steps.
 */
package com.telvanex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Small values cached by key. Lists are stored Java-serialized (Base64), so their items must be
 * Serializable.
 */
public class SpUtil {

    private static final String NAME = "sp_util";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives the default passed here rather than null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * A null list removes the key.
     */
    public static void putList(Context context, String key, List<?> list) {
        if (list == null) {
            sp(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copying into an ArrayList gives a serializable container whatever List type the
            // caller passed; a non-Serializable item makes writeObject throw, which is caught
            // below, and nothing is stored.
            out.writeObject(new ArrayList<>(list));
            out.close();
            // NO_WRAP keeps line breaks out of the stored string, and getList decodes with the
            // same flag.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing (or no list) is stored under key. Raw, as callers cast it to their item
     * type.
     */
    @SuppressWarnings("rawtypes")
    public static List getList(Context context, String key) {
        // Reading through getAll means a key that holds a non-string value returns null instead of
        // making getString throw ClassCastException.
        Object value = sp(context).getAll().get(key);
        if (!(value instanceof String)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode((String) value, Base64.NO_WRAP)));
            return (List) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
