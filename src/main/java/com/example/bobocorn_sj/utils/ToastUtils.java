/*
 * Keeps the last toast in a static field and cancels it before showing a new one, so rapid calls
 * replace each other rather than queue. Toasts are built with the application context.
 */
package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 应用自己的 Toast：同一时间只显示一条，界面暂停或销毁时用 disDilog 去掉
 */
public class ToastUtils {
    private static Toast toast;

    public static void showShortToast(Context context, String text) {
        if (context == null) return;
        disDilog();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void disDilog() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
