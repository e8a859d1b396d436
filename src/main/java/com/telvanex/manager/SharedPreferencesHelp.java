/*
 * Wraps one SharedPreferences file and a single Editor made from it, with typed setValue and
 * getValue overloads for boolean, float, int, long and String. Each setter puts one entry and
 * commits at once, so the write is persisted synchronously before the call returns; remove and
 * clear work the same way. Each overload that takes an int resolves that string resource through
 * the stored Context and then delegates to the String-key form. getInstance caches the first
 * instance it builds, while the public constructors build separate instances that are not cached.
 */
package com.telvanex.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesHelp {
	/**
	 * Name of the preferences file that getInstance uses when it is given a null name.
	 */
	private static final String DEFAULT_PREFERENCES_NAME = "coolfoodclient";

	private static SharedPreferencesHelp sharedPreferencesHelp;
	private Context context;

	private SharedPreferences sp = null;
	private SharedPreferences.Editor edit = null;

	public static SharedPreferencesHelp getInstance(Context context) {
		return getInstance(context, null);
	}

	/**
	 * 单例获取SharedPreferencesHelp对象
	 */
	public static SharedPreferencesHelp getInstance(Context context, String name) {
		if (sharedPreferencesHelp == null) {
			// Only the first call chooses the file and the Context; later calls get this same
			// instance whatever name or context they pass.
			sharedPreferencesHelp = new SharedPreferencesHelp(context, name == null ? DEFAULT_PREFERENCES_NAME : name);
		}
		return sharedPreferencesHelp;
	}

	/**
	 * 通过默认的sharedpreferences创建帮助类
	 */
	public SharedPreferencesHelp(Context context) {
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	/**
	 * 通过已命名的sharedpreferences创建帮助类
	 */
	public SharedPreferencesHelp(Context context, String perferencesName) {
		this(context, context.getSharedPreferences(perferencesName, Context.MODE_PRIVATE));
	}

	/**
	 * 通过已启动的sharedpreferences，创建帮助类
	 */
	public SharedPreferencesHelp(Context context, SharedPreferences mPrefs) {
		this.context = context;
		this.sp = mPrefs;
		// This one Editor is reused by all setters, so each put waits in it until the commit that
		// directly follows.
		this.edit = sp.edit();
	}

	/******************************
	 * put和get 实现原理是以字符串作为键
	 ********************************/

	public void setValue(String key, boolean value) {
		edit.putBoolean(key, value);
		edit.commit();
	}

	public void setValue(int keyResId, boolean value) {
		// The key is the resource's string value, so an id whose string is "volume" reads and
		// writes the same entry as the String overload called with "volume".
		setValue(context.getString(keyResId), value);
	}

	public void setValue(String key, float value) {
		edit.putFloat(key, value);
		edit.commit();
	}

	public void setValue(int keyResId, float value) {
		setValue(context.getString(keyResId), value);
	}

	public void setValue(String key, int value) {
		edit.putInt(key, value);
		edit.commit();
	}

	public void setValue(int keyResId, int value) {
		setValue(context.getString(keyResId), value);
	}

	public void setValue(String key, long value) {
		edit.putLong(key, value);
		edit.commit();
	}

	public void setValue(int keyResId, long value) {
		setValue(context.getString(keyResId), value);
	}

	public void setValue(String key, String value) {
		edit.putString(key, value);
		edit.commit();
	}

	public void setValue(int keyResId, String value) {
		setValue(context.getString(keyResId), value);
	}

	public boolean getValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public boolean getValue(int keyResId, boolean defValue) {
		return getValue(context.getString(keyResId), defValue);
	}

	public float getValue(String key, float defValue) {
		return sp.getFloat(key, defValue);
	}

	public float getValue(int keyResId, float defValue) {
		return getValue(context.getString(keyResId), defValue);
	}

	public int getValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public int getValue(int keyResId, int defValue) {
		return getValue(context.getString(keyResId), defValue);
	}

	public long getValue(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public long getValue(int keyResId, long defValue) {
		return getValue(context.getString(keyResId), defValue);
	}

	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public String getValue(int keyResId, String defValue) {
		return getValue(context.getString(keyResId), defValue);
	}

	public void remove(String key) {
		edit.remove(key);
		edit.commit();
	}

	public void clear() {
		// Empties the whole preferences file, including keys that were not written through this
		// helper.
		edit.clear();
		edit.commit();
	}

}
