package com.example.bobocorn_sj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the app's web screens.
 */
public class InfoWebView extends WebView {

    public InfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
