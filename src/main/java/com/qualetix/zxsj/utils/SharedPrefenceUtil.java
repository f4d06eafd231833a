/*
 * Stores key-value pairs in one private SharedPreferences file named by SHAREDPREFENCE_FILE. Each
 * read and write overload fetches that file through getSharedprefence, and the value type picks
 * the getter or putter. All public methods are static synchronized, so they share the class lock,
 * and every write commits before returning.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class SharedPrefenceUtil {

    private SharedPreferences mSharedPreferences;
    public static final String SHAREDPREFENCE_FILE = "com_gubaiwan_sp";

    /**
     * All useful members are static, so an instance is not needed to use them.
     */
    public SharedPrefenceUtil() {
    }

    /** 读取String */
    public static synchronized String read(Context context, String key, String defaultValue) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        return sharedPrefence.getString(key, defaultValue);
    }

    /** 写 */
    public static synchronized void write(Context context, String key, String value) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        SharedPreferences.Editor editor = sharedPrefence.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    /** 读取boolean */
    public static synchronized Boolean read(Context context, String key, Boolean defaultValue) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        // Reading a key with a getter of a different type than the stored value throws
        // ClassCastException, so each key must always be written and read with the same type.
        return sharedPrefence.getBoolean(key, defaultValue);
    }

    /** 写 */
    public static synchronized void write(Context context, String key, Boolean value) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        SharedPreferences.Editor editor = sharedPrefence.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /** 读取int */
    public static synchronized int read(Context context, String key, int defaultValue) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        return sharedPrefence.getInt(key, defaultValue);
    }

    /** 读取long */
    public static synchronized long read(Context context, String key, long defaultValue) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        return sharedPrefence.getLong(key, defaultValue);
    }

    /** 读取Float */
    public static synchronized float read(Context context, String key, float defaultValue) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        return sharedPrefence.getFloat(key, defaultValue);
    }

    /** 写int */
    public static synchronized void write(Context context, String key, int value) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        SharedPreferences.Editor editor = sharedPrefence.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /** 写long */
    public static synchronized void write(Context context, String key, long value) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        SharedPreferences.Editor editor = sharedPrefence.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /** 写Float */
    public static synchronized void write(Context context, String key, float value) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        SharedPreferences.Editor editor = sharedPrefence.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /** 删除 */
    public static synchronized void remove(Context context, String key) {
        SharedPreferences sharedPrefence = getSharedprefence(context);
        SharedPreferences.Editor editor = sharedPrefence.edit();
        // Removing a key that does not exist still commits and leaves the file unchanged.
        editor.remove(key);
        editor.commit();
    }

    /**
     * A null context returns null, so every caller then throws NullPointerException on its next
     * call; callers must pass a non-null context.
     */
    private static SharedPreferences getSharedprefence(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SHAREDPREFENCE_FILE, Context.MODE_PRIVATE);
        }
        return null;
    }
}
