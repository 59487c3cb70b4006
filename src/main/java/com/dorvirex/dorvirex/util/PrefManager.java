/*
 * Wraps one SharedPreferences file, named by prefName, behind static put and get helpers. putInt
 * and putStringWithContext take their own Context; the others read appContext, which only the
 * constructor sets, so getInstance or the constructor must run first or they throw
 * NullPointerException. Every write uses commit, which writes synchronously on the calling thread.
 */
package com.dorvirex.dorvirex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description SharedPreference 클래스
 *
 */
public class PrefManager {

	private static final String TAG = PrefManager.class.getSimpleName();
	
	/**
	 * Holds the context given to the constructor; because it is static, that context stays
	 * reachable for the life of the process.
	 */
	public static Context appContext;
	private static String prefName = "com.dorvirex.dorvirex.pref";

	private static volatile PrefManager instance = null;

	public PrefManager(Context context) {
		appContext = context;
		prefName = "com.dorvirex.dorvirex.pref";
	}

	/**
	 * Double-checked locking on the volatile field: only the first caller's context is stored, and
	 * later contexts are ignored.
	 */
	public static PrefManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PrefManager.class) {
				if(instance == null){
					instance = new PrefManager(context);
				}
			}
		}
		return instance;
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putStringWithContext(Context context, String key, String value) {
		if (prefName == null) {
		}
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putString(String key, String value) {
		SharedPreferences pref = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences pref = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String getString(String key, String default_value) {
		SharedPreferences pref = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		try {
			// If the key holds a value of another type, getString throws ClassCastException, and
			// the default is returned instead.
			return pref.getString(key, default_value);
		} catch (Exception e) {
		} 
		return default_value;
	}

	public static boolean getBoolean(String key, boolean default_value) {
		SharedPreferences pref = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		try {
			return pref.getBoolean(key, default_value);
		} catch (Exception e) {
		}
		return default_value;
	}
}
