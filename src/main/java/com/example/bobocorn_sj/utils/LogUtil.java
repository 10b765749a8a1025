/*
 * Thin wrappers over android.util.Log at info, warn and error level; each drops its message when
 * BuildConfig.LOG_DEBUG is false.
 */
package com.example.bobocorn_sj.utils;

import android.util.Log;

import com.example.bobocorn_sj.BuildConfig;

/**
 * 日志，只在 BuildConfig.LOG_DEBUG 打开时输出
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.e(tag, msg);
    }
}
