/*
 * Reads and writes string and boolean values in one private preferences file. The file is resolved
 * through the application context on every call, so any Context works and no activity is kept.
 */
package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用私有的 SharedPreferences（登录信息等），退出登录时按 key 清除
 */
public class SPUtils {
    /**
     * Changing this name points every call at a different, empty file.
     */
    private static final String FILE_NAME = "bobocorn_sj";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, or "" when unset, so callers can compare with equals. */
    public static String getValue(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putValue(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but the new value is visible to the next read at
        // once.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void RemoveValue(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
