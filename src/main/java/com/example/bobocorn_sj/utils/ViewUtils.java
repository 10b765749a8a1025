/*
 * Hides the soft keyboard for a view's window, and does nothing when the view is null or the input
 * service is unavailable.
 */
package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {

    /** Hides the soft keyboard shown for the view's window. */
    public static void closeKeyBoard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
