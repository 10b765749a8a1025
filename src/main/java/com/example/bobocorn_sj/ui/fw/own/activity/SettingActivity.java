/*
 * Shows the account settings screen: app version, cache size with a confirmed clear, entries for
 * account, password and privacy pages, and a logout button. Logout clears WebView cookies, picks
 * one of eight handlers from the stored "type" and "gid" values, and posts to the shared logout
 * endpoint with the stored token. On reply code 0 or 401 the handler removes the stored login
 * keys, opens the login screen and finishes both this screen and that role's home activity. Every
 * handler shows the loading dialog first and relies on LogoutCallback or logoutFailed to close it
 * when the logout does not go through. A hidden five-tap gesture on the title opens an environment
 * selector; its success path wipes the session and restarts through RestartTransferActivity.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.app.Version;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.environment_tab.EnvSelectDialog;
import com.example.bobocorn_sj.ui.ChangePwdActivity;
import com.example.bobocorn_sj.ui.LoginActivity;
import com.example.bobocorn_sj.ui.RestartTransferActivity;
import com.example.bobocorn_sj.ui.WebUrlActivity;
import com.example.bobocorn_sj.ui.cam.CinemaManagerMainActivity;
import com.example.bobocorn_sj.ui.cam.DaquMainActivity;
import com.example.bobocorn_sj.ui.clerk.activity.ClerkHeXiaoActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.mp.MarketerMainActivity;
import com.example.bobocorn_sj.ui.projector.ProjectMainActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.ui.zd.ZdMainActivity;
import com.example.bobocorn_sj.utils.CleanCacheUtils;
import com.example.bobocorn_sj.utils.SPUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.example.bobocorn_sj.widget.dialog.OkCancelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Arrays;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：设置
 */

public class SettingActivity extends BaseSwipebackActivity {

    /**
     * Kept as a field rather than a local so the dialog's own click listener can reach it and
     * dismiss it after clearing the cache.
     */
    OkCancelDialog okCancelDialog;

    /**
     * Title text; it also carries the multi-tap listener that opens the environment selector.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Shows the string from CleanCacheUtils.getTotalCacheSize. It is refreshed only here and after
     * a confirmed clear.
     */
    @BindView(R.id.tv_cache_size)
    TextView mTvCache;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    /**
     * Bound as the logout button, and its handler also runs the delayed restart in restartApp.
     */
    @BindView(R.id.btn_logout)
    TextView mTvLogout;

    /**
     * Fires its action when hitCount clicks land within windowMillis of each other, using a
     * sliding window of the most recent click times. Example with 5 hits and 1500 ms: clicks at
     * 10000, 10300, 10600, 10900 and 11200 leave 11200 - 10000 = 1200 ≤ 1500, so the action runs.
     */
    class MultiClickListener implements View.OnClickListener {
        private final Runnable mTriggerAction;
        private final long mWindowMillis;
        /**
         * Uptime stamps of the last hitCount clicks, oldest first. Unused slots hold 0, so the
         * window cannot be met until enough real clicks have filled it, as long as uptime exceeds
         * the window.
         */
        private final long[] mHits;

        public MultiClickListener(int hitCount, long windowMillis, Runnable action) {
            mHits = new long[hitCount];
            mWindowMillis =  windowMillis;
            mTriggerAction = action;
        }

        /**
         * Each click shifts the window and stamps the newest slot. The action runs only if the
         * oldest kept click is no older than the window.
         */
        @Override
        public void onClick(View v) {
            // Drops the oldest stamp by shifting the others one slot left, making room at the end.
            // With a hit count of 1 the copy length is 0 and each click compares against itself,
            // so every click fires.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            // uptimeMillis is used rather than wall-clock time, so clock changes cannot open or
            // close the window.
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // Compares the newest stamp with the oldest kept one, which is the click hitCount - 1
            // taps ago.
            if (mHits[mHits.length - 1] - mHits[0] <= mWindowMillis) {
                // Zeroing after a trigger stops a sixth quick tap from firing again. For example,
                // a tap at 11500 right after a reset sees 11500 - 0, which is far beyond 1500.
                Arrays.fill(mHits, 0);
                if (mTriggerAction != null) {
                    mTriggerAction.run();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Sets the title, creates the loading dialog used by every logout handler, fills the version
     * and cache labels, and arms the hidden environment gesture.
     */
    @Override
    public void initView() {
        initToolbar();
        // loadingDialog is assigned here, not declared in this class. Each httpLogout method calls
        // show on it, so it must exist before the logout button can be used.
        loadingDialog =new LoadingDialog(this,"",R.style.ShareDialog);

        mTvVersion.setText(Version.getAppVersionName(this));

        // getTotalCacheSize can throw a checked exception. If it does, the trace is printed and
        // the cache label keeps its layout text.
        try {
            mTvCache.setText(CleanCacheUtils.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Five clicks within 1500 ms on the title open the environment dialog. Switching
        // environments then restarts the app logged out.
        mTvTitle.setOnClickListener(new MultiClickListener(5, 1500, () -> {
            // The second lambda runs only after a successful environment switch. It shows a toast
            // and then runs restartApp.
            EnvSelectDialog.show(this, () -> {
                ToastUtils.showShort("环境切换成功，正在安全重启...");
                restartApp();

            });
        }));
    }

    /**
     * Logs the user out locally without contacting the server. It clears cookies and seven stored
     * keys, then restarts through RestartTransferActivity after a delay.
     */
    private void restartApp() {
        removeCookie(getApplicationContext());
        // Unlike the logout handlers, this list also removes "user_name", so nothing from the old
        // session stays stored after an environment switch.
        SPUtils.RemoveValue(this,"token");
        SPUtils.RemoveValue(this,"gid");
        SPUtils.RemoveValue(this,"type");
        SPUtils.RemoveValue(this,"mobile");
        SPUtils.RemoveValue(this,"user_name");
        SPUtils.RemoveValue(this,"password");
        SPUtils.RemoveValue(this,"user_id");

        // The 1500 ms delay keeps this screen, and the toast from initView, on screen before the
        // activity finishes. Posting on a view runs the block on the main thread.
        mTvLogout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The restart screen is started before this activity finishes, so the task is
                // never left without a visible activity.
                RestartTransferActivity.trigger(SettingActivity.this);
                finish();
                // A zero animation pair makes the hand-off to the restart screen look instant.
                overridePendingTransition(0, 0);
                // The static home reference is finished only when it is set. Other role home
                // screens are not finished here.
                if (MainActivity.activity != null) {
                    MainActivity.activity.finish();
                }
            }
        }, 1500);
    }

    private void initToolbar() {
        mTvTitle.setText("账号设置");
    }


    /**
     * Removes WebView cookies first, whichever branch follows, then dispatches on the stored type
     * and gid. The first matching pair wins. If no pair matches, only the cookies are cleared and
     * no request is sent.
     */
    @OnClick({R.id.btn_logout})
    public void onLogoutClick() {
        removeCookie(getApplicationContext());
        // For example, type "2" with gid "17" goes to httpLogoutFw, while type "2" with gid "18"
        // goes to httpLogoutMp. The same gid "19" splits by type, with "0" going to Single and "1"
        // going to Zd.
        if (SPUtils.getValue(this,"type").equals("2")  && SPUtils.getValue(this,"gid").equals("17"))  {
            httpLogoutFw();
        } else if (SPUtils.getValue(this,"type").equals("0") && SPUtils.getValue(this,"gid").equals("19")) {
            httpLogoutSingle();
        } else if (SPUtils.getValue(this,"type").equals("2") && SPUtils.getValue(this,"gid").equals("18")) {
            httpLogoutMp();
        } else if (SPUtils.getValue(this,"type").equals("1") && SPUtils.getValue(this,"gid").equals("19")) {
            httpLogoutZd();
        } else if (SPUtils.getValue(this,"type").equals("0") && SPUtils.getValue(this,"gid").equals("20")) {
            httpLogoutClerk();
        }else if (SPUtils.getValue(this,"type").equals("0") && SPUtils.getValue(this,"gid").equals("31")) {
            httpLogoutProjector();
        }else if (SPUtils.getValue(this,"gid").equals("22")) {  //影院管理员
            httpLogoutCam();
        }else if (SPUtils.getValue(this,"gid").equals("7")) {  //大区经理
            httpLogoutDaqu();
        }
    }

    /**
     * One handler for four rows, told apart by view id. Only the cache row asks for confirmation
     * before acting.
     */
    @OnClick({R.id.change_pwd,R.id.account_setting,R.id.clean_cache_layout,R.id.privacy_protocol_layout})
    public void onSettingClick(View v) {
        switch (v.getId()) {
            case R.id.account_setting:
                startActivity(new Intent(SettingActivity.this, UserSettingActivity.class));
                break;
            case R.id.change_pwd:
                startActivity(new Intent(SettingActivity.this, ChangePwdActivity.class));
                break;

            case R.id.clean_cache_layout:
                // The listener receives clicks from the dialog's buttons, and only the view with
                // id R.id.ok triggers the clear. Clicks from any other id do nothing in this
                // listener.
                okCancelDialog = new OkCancelDialog(this, "", R.style.ShareDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.ok) {
                            // Clears first, then dismisses and measures again, so the label shows
                            // the size left after clearing. If measuring fails, the old size stays
                            // on screen.
                            CleanCacheUtils.clearAllCache(getApplicationContext());
                            okCancelDialog.dismiss();
                            try {
                                mTvCache.setText(CleanCacheUtils.getTotalCacheSize(getApplicationContext()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, "确认清除当前缓存?");
                okCancelDialog.show();
                break;
            case R.id.privacy_protocol_layout:
                // WebUrlActivity receives the page address under "redirect_url" and a "flag"
                // extra. Both keys must match what that activity reads.
                Intent intent = new Intent(SettingActivity.this, WebUrlActivity.class);
                intent.putExtra("redirect_url", "https://m.portal.example/common/md_detail?id=8");
                intent.putExtra("flag", "bbtPrivacy");
                startActivity(intent);
                break;
        }
    }

    /**
     * Logs out the type "2" / gid "17" role. The session token goes in the "bbt-application-token"
     * header. Code 0 and code 401 are handled the same way: the token is no longer usable, so the
     * local login is cleared and the user goes back to login. Any other code, a body that is not
     * JSON or a failed request leaves the stored keys unchanged, closes the loading dialog and
     * tells the user why.
     */
    private void httpLogoutFw() {
        // Shown before the request is sent. It is closed by dismiss on code 0 or 401, and by
        // logoutFailed on any other code, a parse error or a network error.
        loadingDialog.show();
        // tag(this) groups the request under this activity, so OkGo can cancel it by tag.
        PostRequest request = OkGo.post(HttpInterface.LOGOUT)
                .tag(this)
                .headers("bbt-application-token",SPUtils.getValue(this,"token"));

        request.execute(new LogoutCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    // Stored keys are removed before the login screen starts, so the login screen
                    // sees no saved token, gid or type. "user_name" is not in this list and stays
                    // stored.
                    if (object.getInt("code") == 0) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        // The login screen is started before both finish calls, so the task always
                        // keeps one activity.
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        // Finishes this role's home screen through its static reference, so Back
                        // from login cannot return into the logged-out session.
                        MainActivity.activity.finish();

                    } else if (object.getInt("code") == 401) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        MainActivity.activity.finish();
                    } else {
                        // optString yields an empty string when "msg" is absent, so the toast can
                        // be blank. The stored keys are left in place.
                        logoutFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply body that is not JSON, or that lacks an integer "code", ends up
                    // here. The dialog is closed and the stored session is kept.
                    logoutFailed("数据解析失败");
                }

            }
        });

    }

    /**
     * Same request and reply handling as httpLogoutFw, reached for type "1" with gid "19". On code
     * 0 or 401 it finishes ZdMainActivity's static instance instead of MainActivity's.
     */
    private void httpLogoutZd() {
        loadingDialog.show();
        PostRequest request = OkGo.post(HttpInterface.LOGOUT)
                .tag(this)
                .headers("bbt-application-token",SPUtils.getValue(this,"token"));

        request.execute(new LogoutCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getInt("code") == 0) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        // ZdMainActivity.activity is finished here, the home screen for this role.
                        ZdMainActivity.activity.finish();

                    } else if (object.getInt("code") == 401) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        ZdMainActivity.activity.finish();
                    } else {
                        logoutFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    logoutFailed("数据解析失败");
                }

            }
        });

    }

    /**
     * Same request and reply handling as httpLogoutFw, reached for type "0" with gid "19". On
     * success or 401 it closes SingleMainActivity's static instance.
     */
    private void httpLogoutSingle() {
        loadingDialog.show();
        PostRequest request = OkGo.post(HttpInterface.LOGOUT)
                .tag(this)
                .headers("bbt-application-token",SPUtils.getValue(this,"token"));

        request.execute(new LogoutCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getInt("code") == 0) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        // SingleMainActivity.activity is finished here, so Back from login cannot
                        // reach this role's home screen.
                        SingleMainActivity.activity.finish();

                    } else if (object.getInt("code") == 401) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        SingleMainActivity.activity.finish();
                    } else {
                        logoutFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    logoutFailed("数据解析失败");
                }

            }
        });

    }

    /**
     * Same request and reply handling as httpLogoutFw, reached for type "2" with gid "18". The
     * role home finished afterwards is MarketerMainActivity's static instance.
     */
    private void httpLogoutMp() {
        loadingDialog.show();
        PostRequest request = OkGo.post(HttpInterface.LOGOUT)
                .tag(this)
                .headers("bbt-application-token",SPUtils.getValue(this,"token"));

        request.execute(new LogoutCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getInt("code") == 0) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        // MarketerMainActivity.activity is finished here, the home screen for this
                        // role.
                        MarketerMainActivity.activity.finish();

                    } else if (object.getInt("code") == 401) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        MarketerMainActivity.activity.finish();
                    } else {
                        logoutFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    logoutFailed("数据解析失败");
                }

            }
        });

    }

    /**
     * Same request and reply handling as httpLogoutFw, reached for type "0" with gid "20". The
     * screen finished afterwards is ClerkHeXiaoActivity's static instance.
     */
    private void httpLogoutClerk() {
        loadingDialog.show();
        PostRequest request = OkGo.post(HttpInterface.LOGOUT)
                .tag(this)
                .headers("bbt-application-token",SPUtils.getValue(this,"token"));

        request.execute(new LogoutCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getInt("code") == 0) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        // ClerkHeXiaoActivity.activity is finished here, the home screen for this
                        // role.
                        ClerkHeXiaoActivity.activity.finish();

                    } else if (object.getInt("code") == 401) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        ClerkHeXiaoActivity.activity.finish();
                    } else {
                        logoutFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    logoutFailed("数据解析失败");
                }

            }
        });

    }

    /**
     * Same request and reply handling as httpLogoutFw, reached for type "0" with gid "31". It
     * finishes ProjectMainActivity's static instance on code 0 or 401.
     */
    private void httpLogoutProjector() {
        loadingDialog.show();
        PostRequest request = OkGo.post(HttpInterface.LOGOUT)
                .tag(this)
                .headers("bbt-application-token",SPUtils.getValue(this,"token"));

        request.execute(new LogoutCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getInt("code") == 0) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        // ProjectMainActivity.activity is finished here, so Back from login cannot
                        // reach this role's home screen.
                        ProjectMainActivity.activity.finish();

                    } else if (object.getInt("code") == 401) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        ProjectMainActivity.activity.finish();
                    } else {
                        logoutFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    logoutFailed("数据解析失败");
                }

            }
        });

    }
    /**
     * Same request and reply handling as httpLogoutFw, reached for gid "22" whatever the type. It
     * finishes CinemaManagerMainActivity's static instance on code 0 or 401.
     */
    private void httpLogoutCam() {
        loadingDialog.show();
        PostRequest request = OkGo.post(HttpInterface.LOGOUT)
                .tag(this)
                .headers("bbt-application-token",SPUtils.getValue(this,"token"));

        request.execute(new LogoutCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getInt("code") == 0) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        // CinemaManagerMainActivity.activity is finished here, the home screen for
                        // this role.
                        CinemaManagerMainActivity.activity.finish();

                    } else if (object.getInt("code") == 401) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        CinemaManagerMainActivity.activity.finish();
                    } else {
                        logoutFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    logoutFailed("数据解析失败");
                }

            }
        });

    }
    /**
     * Same request and reply handling as httpLogoutFw, reached for gid "7" whatever the type. It
     * finishes DaquMainActivity's static instance on code 0 or 401.
     */
    private void httpLogoutDaqu() {
        loadingDialog.show();
        PostRequest request = OkGo.post(HttpInterface.LOGOUT)
                .tag(this)
                .headers("bbt-application-token",SPUtils.getValue(this,"token"));

        request.execute(new LogoutCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getInt("code") == 0) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        // DaquMainActivity.activity is finished here, the home screen for this
                        // role.
                        DaquMainActivity.activity.finish();

                    } else if (object.getInt("code") == 401) {
                        SPUtils.RemoveValue(SettingActivity.this,"token");
                        SPUtils.RemoveValue(SettingActivity.this,"gid");
                        SPUtils.RemoveValue(SettingActivity.this,"type");
                        SPUtils.RemoveValue(SettingActivity.this,"mobile");
                        SPUtils.RemoveValue(SettingActivity.this,"password");
                        SPUtils.RemoveValue(SettingActivity.this,"user_id");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        loadingDialog.dismiss();
                        finish();
                        DaquMainActivity.activity.finish();
                    } else {
                        logoutFailed(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    logoutFailed("数据解析失败");
                }

            }
        });
    }

    /**
     * A logout reply handler whose failed request closes the loading dialog and says so.
     */
    abstract class LogoutCallback extends StringCallback {
        /**
         * onSuccess is left abstract, so each logout method must supply its own reply parsing,
         * while they all share this network-failure path.
         */
        @Override
        public void onError(Call call, Response response, Exception e) {
            logoutFailed("网络请求失败,请稍后重试");
        }
    }

    /**
     * Shared end for every failed logout: it closes the dialog opened by the httpLogout method and
     * shows the message as a short toast. Stored login data is not touched.
     */
    private void logoutFailed(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    /**
     * Static so other screens can clear WebView cookies without an instance. It is called before
     * each logout request and in restartApp.
     */
    public static void removeCookie(Context context) {

        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException. The final sync pushes the cleared cookie store to storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

}
