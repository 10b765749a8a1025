/*
 * Sends form POSTs through OkGo with the stored token header and turns the string reply into one
 * of three outcomes: the callback when code is 0, a toast of msg for any other code, or a fixed
 * toast on a parse or network failure. The optional loading dialog is dismissed first on both the
 * success and the error path, so callers show it before calling and need not close it themselves.
 */
package com.example.bobocorn_sj.utils;

import android.content.Context;

import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 表单 POST：带上保存的 token；code 为 0 时把整个回复交给回调，否则提示回复的 msg
 */
public class OkGoUtils {

    public static void OkGoPost(String url, Object tag, HttpParams params, Context context, NetCallBack callBack) {
        // Sends the same request with no loading dialog to dismiss.
        OkGoPost(url, tag, params, context, null, callBack);
    }

    public static void OkGoPost(String url, Object tag, HttpParams params, Context context, LoadingDialog dialog, NetCallBack callBack) {
        OkGo.post(url)
                .tag(tag)
                .headers("bbt-application-token", SPUtils.getValue(context, "token"))
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismiss(dialog);
                        try {
                            JSONObject object = new JSONObject(s);
                            // getInt throws when code is missing or not a number, which leads to
                            // the parse-failure toast. An exception thrown inside
                            // callBack.onSuccess is caught by the same block and shows that same
                            // toast.
                            if (object.getInt("code") == 0) {
                                callBack.onSuccess(s);
                            } else {
                                ToastUtils.showShortToast(context, object.optString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast(context, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dismiss(dialog);
                        ToastUtils.showShortToast(context, "网络请求失败,请稍后重试");
                    }
                });
    }

    private static void dismiss(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
