/*
 * init has to run before anything else, because every method uses the static sp. put and get map
 * Java types onto SharedPreferences types so that whole numbers always come back as Long.
 * getUserId and getKefu are typed readers built on get, and getKefu reads what KeFuUntils writes.
 */
package com.peldanex.asouti.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.peldanex.asouti.bean.CustomerServiceBean;

/**
 * The app's preferences, by key, without a Context (BaseApplication hands it over at start).
 */
public class PreferenceUtils {

    /**
     * A cached customer-service contact older than this is fetched again.
     */
    private static final long KEFU_VALID_TIME = 24 * 60 * 60 * 1000L;

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sxb_config", Context.MODE_PRIVATE);
    }

    /**
     * Whole numbers are kept as long, and read back as Long: some screens write "sxb_t1".."sxb_t3"
     * and "sxb_u2" as int, others as long, and every reader casts to Long.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Long) {
            editor.putLong(key, ((Number) value).longValue());
        } else {
            // Anything else is stored as its toString(), so a Float or Double comes back as a
            // String. A null value stores null, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while reads through sp see the new value at
        // once.
        editor.apply();
    }

    /**
     * The default also gives the type: String, Boolean, or a whole number (answered as Long).
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer || defaultValue instanceof Long) {
            // SharedPreferences throws ClassCastException when a key holds another type, which is
            // why put also stores every Integer as a long.
            return sp.getLong(key, ((Number) defaultValue).longValue());
        }
        // Any other default is cast to String, so a default that is neither a String nor null
        // throws here.
        return sp.getString(key, (String) defaultValue);
    }

    public static void removeKey(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Id of the logged-in user ("sxb_u2"); 0 when logged out (never stored, or reset by a logout).
     */
    public static long getUserId() {
        // The 0L default makes get answer a Long, which this cast needs.
        return (Long) get("sxb_u2", 0L);
    }

    /**
     * The customer-service contact cached under "sxb_kefy_info", or null when there is none or it
     * is older than a day.
     */
    public static CustomerServiceBean getKefu() {
        String json = (String) get("sxb_kefy_info", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        CustomerServiceBean bean = JSON.parseObject(json, CustomerServiceBean.class);
        // For example, a contact saved 25 hours ago is 90,000,000 ms old, more than 86,400,000, so
        // null is returned and the caller fetches again.
        if (System.currentTimeMillis() - bean.getSaveTime() > KEFU_VALID_TIME) {
            return null;
        }
        return bean;
    }
}
