/*
 * A dialog with the dialog_loading layout whose message line is hidden when msg is null or empty;
 * touching outside it does not close it.
 */
package com.example.bobocorn_sj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        TextView tvMsg = findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(false);
    }
}
