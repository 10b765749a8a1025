/*
 * Builds a dialog from a caller-chosen layout that must contain txt_title, txt_msg, btn_pos and
 * btn_neg. builder has to run before any setter or show, because it creates the Dialog and finds
 * those views. Both buttons start hidden, and only a button given setPositiveButton or
 * setNegativeButton appears.
 */
package com.example.bobocorn_sj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * iOS 风格的提示框：标题、内容、确定与取消按钮，点任一按钮都会关闭
 */
public class AlertIosDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnPos;
    private TextView btnNeg;

    public AlertIosDialog(Context context) {
        this.context = context;
    }

    public AlertIosDialog builder(int layoutResId) {
        // Each builder call creates a new Dialog and rebinds the views to it.
        dialog = new Dialog(context, R.style.ShareDialog);
        dialog.setContentView(layoutResId);
        txtTitle = dialog.findViewById(R.id.txt_title);
        txtMsg = dialog.findViewById(R.id.txt_msg);
        btnPos = dialog.findViewById(R.id.btn_pos);
        btnNeg = dialog.findViewById(R.id.btn_neg);
        // The buttons are hidden here so that a dialog with only one button set shows just that
        // one.
        btnPos.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        return this;
    }

    public AlertIosDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertIosDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertIosDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertIosDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    public AlertIosDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    private AlertIosDialog setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The caller's listener runs first and the dialog closes afterwards, so a null listener
        // still gives a button that only dismisses.
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
