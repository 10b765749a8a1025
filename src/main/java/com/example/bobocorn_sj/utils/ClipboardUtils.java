/*
 * Copies non-empty text to the system clipboard as a plain-text clip and then shows a short
 * "copied" toast. copyText returns false, with no toast, when the context is null, the text is
 * null or empty, the clipboard service is unavailable, or setting the clip throws. The toast is
 * routed through the main looper, so copyText can be called from any thread.
 */
package com.example.bobocorn_sj.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 剪贴板工具类
 */
public class ClipboardUtils {

    /**
     * The throwing private constructor keeps this static-only class from being instantiated, even
     * by reflective calls.
     */
    private ClipboardUtils() {
        throw new UnsupportedOperationException("U cannot instantiate me...");
    }

    /**
     * 将文本复制到剪贴板
     *
     * @param context   上下文
     * @param label     剪贴板标签
     * @param text      要复制的文本
     * @return true 如果复制成功，false 如果失败
     */
    public static boolean copyText(Context context, CharSequence label, CharSequence text) {
        // 空值检查
        if (context == null || TextUtils.isEmpty(text)) {
            return false;
        }

        // getSystemService can return null, so the next check turns that case into a plain false.
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return false;
        }

        // Any exception from building or setting the clip is printed and reported as false, and
        // the success toast is skipped.
        try {
            ClipData clip = ClipData.newPlainText(label, text);
            clipboardManager.setPrimaryClip(clip);
            showSafeToast("复制成功");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安全显示 Toast
     * <p>确保在主线程显示</p>
     */
    private static void showSafeToast(final String message) {
        // If the caller is already on the main thread, the toast is shown at once; otherwise it is
        // posted to a main-looper Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            com.blankj.utilcode.util.ToastUtils.showShort(message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    com.blankj.utilcode.util.ToastUtils.showShort(message);
                }
            });
        }
    }
}
