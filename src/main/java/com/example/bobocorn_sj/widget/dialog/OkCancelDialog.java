/*
 * Builds a confirm dialog from dialog_ok_cancel: the title is hidden when null or empty, and the
 * message is always set.
 */
package com.example.bobocorn_sj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * 确认/取消对话框：确定按钮（id ok）交给调用方的监听，取消只关闭对话框
 */
public class OkCancelDialog extends Dialog {

    public OkCancelDialog(Context context, String title, int themeResId, View.OnClickListener listener, String msg) {
        super(context, themeResId);
        setContentView(R.layout.dialog_ok_cancel);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(msg);
        // The ok button does only what the caller's listener does, so the dialog stays open unless
        // that listener dismisses it.
        findViewById(R.id.ok).setOnClickListener(listener);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }
}
