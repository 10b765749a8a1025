/*
 * Collects an account and a password, requires both to be non-empty after trimming, and posts them
 * to the login endpoint while a loading dialog shows. On success it stores the session fields from
 * the reply's response object in preferences, opens StartActivity and finishes, so routing by role
 * is left to StartActivity. If the reply is not valid JSON or lacks a field, only a parse-failure
 * toast appears and this screen stays open.
 */
package com.example.bobocorn_sj.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.SPUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 登录：保存回复中的登录信息，再由 StartActivity 按 type/gid 进入角色首页
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Created once per screen; login() shows it and passes it to OkGoUtils.OkGoPost.
        loadingDialog = new LoadingDialog(this, "登录中...", R.style.ShareDialog);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd() {
        startActivity(new Intent(this, WebForgotPassActivity.class));
    }

    @OnClick(R.id.btn_login)
    public void login() {
        String userName = mEtUserName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // The account is checked first, so when both are empty only 请输入账号 is shown and no request
        // is sent.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast(this, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(this, "请输入密码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_name", userName);
        params.put("password", password);
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.LOGIN, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String body) {
                try {
                    // Each getString throws JSONException when its key is absent, so one missing
                    // field skips the rest; keys already written before it stay stored.
                    JSONObject response = new JSONObject(body).getJSONObject("response");
                    SPUtils.putValue(LoginActivity.this, "token", response.getString("token"));
                    SPUtils.putValue(LoginActivity.this, "type", response.getString("type"));
                    SPUtils.putValue(LoginActivity.this, "gid", response.getString("gid"));
                    SPUtils.putValue(LoginActivity.this, "user_id", response.getString("user_id"));
                    SPUtils.putValue(LoginActivity.this, "mobile", response.getString("mobile"));
                    SPUtils.putValue(LoginActivity.this, "user_name", response.getString("user_name"));
                    // The password saved is the trimmed text that was sent, not a value from the
                    // reply.
                    SPUtils.putValue(LoginActivity.this, "password", password);
                    // StartActivity routes the stored session to the role's home screen.
                    startActivity(new Intent(LoginActivity.this, StartActivity.class));
                    // Finishing takes the login screen out of the back stack, so back from the
                    // role's home screen does not return here.
                    finish();
                } catch (JSONException e) {
                    ToastUtils.showShortToast(LoginActivity.this, "数据解析失败");
                }
            }
        });
    }
}
