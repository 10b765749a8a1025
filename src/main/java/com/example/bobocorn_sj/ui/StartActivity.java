/*
 * Runs the splash screen: it asks for privacy consent when AppConfig reports a first entry, then
 * opens a home screen chosen by the user's stored role. Returning users, and users who tap agree,
 * go through enterAppPage, which runs SDK and HTTP client setup on a background thread while a
 * short countdown runs. Each track sets its own flag (isInitDone or isTimeUp) and then calls
 * tryToJump, which acts only once both flags are true and hasJumped is false. The destination
 * comes from the stored "type" and "gid" values. If a token is stored, an ad cover image is
 * fetched in parallel and does not affect when the jump happens.
 */
package com.example.bobocorn_sj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushCollectControl;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.efs.sdk.net.OkHttpInterceptor;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.api.interceptor.EnvSwitchInterceptor;
import com.example.bobocorn_sj.app.AppApplication;
import com.example.bobocorn_sj.app.AppConfig;
import com.example.bobocorn_sj.app.AppSdk;
import com.example.bobocorn_sj.app.AppStatusManager;
import com.example.bobocorn_sj.base.BaseUIActivity;
import com.example.bobocorn_sj.bean.AdvertisingBean;
import com.example.bobocorn_sj.ui.cam.CinemaManagerMainActivity;
import com.example.bobocorn_sj.ui.cam.DaquMainActivity;
import com.example.bobocorn_sj.ui.clerk.activity.ClerkHeXiaoActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.mp.MarketerMainActivity;
import com.example.bobocorn_sj.ui.projector.ProjectMainActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.ui.zd.ZdMainActivity;
import com.example.bobocorn_sj.utils.LogUtil;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.SPUtils;
import com.example.bobocorn_sj.utils.SafeHandler;
import com.example.bobocorn_sj.utils.ThreadManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class StartActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Holds the redirect URL of the first ad returned by httpGetImg; it stays null until a
     * non-empty ad list arrives.
     */
    private String url;
    private ImageView mImageWebIndex;
    private Button mBtClose;

    private SafeHandler safeHandler;
    int recLen = 5;
    private AlertDialog dialog;

    private Handler handler;
    private Runnable runnable;
    boolean cango = false;

    private boolean firstEnterApp;
    /**
     * Replaced as a whole on each successful ad response; an empty or missing list leaves the
     * previous contents in place.
     */
    private List<AdvertisingBean.ResponseBean> adList = new ArrayList<>();
    private static final String TAG = "StartActivity";
    /**
     * isInitDone is written only at the end of the background task in startInitialization, and
     * isTimeUp only in the countdown's onFinish.
     */
    private volatile boolean isInitDone = false;   // 初始化完成标志
    private volatile boolean isTimeUp = false;     // 倒计时是否结束标志 使用 volatile 读写与并发检测无需加锁。
    private boolean hasJumped = false;             // 防止重复跳转

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, so returning from a page opened by the privacy dialog's links
        // counts again.
        MobclickAgent.onEvent(this, "BootPagePV");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStatusManager.appStatus = 0;
    }
    /**
     * 初始化Views
     */
    @Override
    public void initView() {
        SetTranslanteBar();
        mImageWebIndex = findViewById(R.id.web_index);
        // Must be created before handleFirstEnterApp, because a returning user goes straight to
        // startCountdown, which posts on this handler.
        safeHandler = new SafeHandler(this);
        handleFirstEnterApp();
        // The ad request does not hold up the jump: tryToJump never checks adList or url.
        if (!"".equals(SPUtils.getValue(this, "token"))) {
            httpGetImg();
        }
    }

    @Override
    public void onClick(View v) {
        cango = true;
    }

    /**
     * 获取广告
     */
    private void httpGetImg() {
        // Without a connection the method shows a toast and returns, leaving mImageWebIndex
        // unchanged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_connect_tip));
            return;
        }
        HttpParams params = new HttpParams();
        params.put("ad_type", "1");
        OkGoUtils.OkGoPost(HttpInterface.AD_LIST, this, params, this,
                new NetCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            Gson gson = new Gson();
                            AdvertisingBean advertisingBean = gson.fromJson(s, AdvertisingBean.class);
                            List<AdvertisingBean.ResponseBean> list = advertisingBean.getResponse();
                            // An empty body makes Gson return null, so getResponse throws; that
                            // exception is swallowed by the catch below.
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            adList.clear();
                            adList.addAll(list);
                            for (int i = 0; i < adList.size(); i++) {
                                Glide.with(StartActivity.this)
                                        .load(adList.get(0).getCover())
                                        .centerCrop()
                                        .into(mImageWebIndex);
                            }
                            // Only the first ad's redirect URL is kept, matching the cover image
                            // loaded above.
                            url = adList.get(0).getRedirect_url();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    //判断用户是不是第一次进入app，如果是，弹出隐私政策对话框
    private void handleFirstEnterApp() {
        firstEnterApp = AppConfig.isFirstEnterApp(this);
        if (firstEnterApp) {
            privacyDialog(this);
        } else {
            // A returning user skips the dialog and starts initialization and the countdown at
            // once.
            enterAppPage();
            LogUtil.e(TAG, "点击同意进来了");
        }
    }

    /**
     * The two steps run concurrently and the jump waits for whichever finishes last. For example,
     * if setup takes 3 s and the countdown ends after 1 s, the countdown's tryToJump call returns
     * early and the jump happens when setup finishes.
     */
    private void enterAppPage() {
        // 1. 立即启动耗时初始化（不阻塞UI）
        startInitialization();
        // 2. 启动倒计时（与初始化并行）
        startCountdown();
    }

    private void startInitialization() {
        // 使用ThreadManager执行耗时操作
        ThreadManager.getInstance().execute(
                new ThreadManager.BackgroundTask<Boolean>() {  // 明确指定泛型类型为Boolean
                    @Override
                    public Boolean doInBackground() throws Exception {
                        // 保存用户同意状态
                        AppConfig.saveFirstEnterApp(StartActivity.this);
                        // 推送sdk设置
                        JPushCollectControl control = new JPushCollectControl.Builder()
                                .bssid(false)
                                .ssid(false)
                                .build();
                        // BSSID and SSID collection are switched off in the push SDK before
                        // collection authorization is granted on the next line.
                        JPushInterface.setCollectControl(StartActivity.this, control);
                        JCollectionAuth.setAuth(StartActivity.this, true);
                        //友盟统计同意开启
                        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
                        // Must run before DeviceUtils.getAndroidID below, because that utility
                        // library needs its application context set first.
                        Utils.init(AppApplication.getInstance());

                        // 初始化SDK
                        AppSdk.SdkInital(StartActivity.this);

                        // 初始化网络
                        if (AppConfig.isUserAgree(StartActivity.this)) {
                            // When isUserAgree is true, a fresh Android ID is read and saved under
                            // "android_id" in SPUtils, where the else branch and
                            // WebForgotPassActivity later read it. The other branch reuses the
                            // saved value.
                            String android_id = DeviceUtils.getAndroidID();
                            initOkGO(android_id);
                            SPUtils.putValue(StartActivity.this, "android_id", android_id);
                            AppConfig.saveUserAgreed(StartActivity.this);
                        } else {
                            String android_id = SPUtils.getValue(StartActivity.this, "android_id");
                            initOkGO(android_id);
                        }
                        // Set only after every step above succeeds. An exception skips it and goes
                        // to onError, so neither track can ever satisfy tryToJump.
                        isInitDone = true;
                        return isInitDone;
                    }
                },


                new ThreadManager.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // 检查Activity是否已销毁
                        if (isFinishing() || isDestroyed()) return;

                        // The init track's chance to jump; it does nothing yet if the countdown
                        // has not finished.
                        tryToJump(); // 尝试跳转主界面

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isFinishing() && !isDestroyed()) {
                            // Only a toast is shown; isInitDone stays false, so the activity
                            // remains on this screen.
                            ToastUtils.showShort("加载失败: " + t.getMessage());
                        }
                    }
                }
        );

        // Runs right after the task is queued, not after it finishes. dialog is null for returning
        // users, who never see it.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private void startCountdown() {
        // Counts down from 1. Only onFinish matters, so onTick is left empty.
        safeHandler.postCountdown(1, new SafeHandler.OnCountDownListener() {
            @Override
            public void onTick(int remainingSeconds) {
            }

            @Override
            public void onFinish() {
                isTimeUp = true;
                // The countdown track's chance to jump; it does nothing yet if setup is still
                // running.
                tryToJump(); // 尝试跳转主界面
            }
        });
    }


    /**
     * Called once from each track, so it normally runs twice. The first call returns because only
     * one flag is set, and the second call finds both set and jumps.
     */
    private void tryToJump() {
        // 1. 防重复跳转
        if (hasJumped || isFinishing() || isDestroyed()) return;

        // 2. 双轨检查 (初始化完成且倒计时结束)
        if (isInitDone && isTimeUp) {
            // Set before any branch runs. A type/gid combination that matches no screen therefore
            // leaves the activity on the splash with no further attempt, since safeHandler is
            // destroyed right after.
            hasJumped = true; // 先标记防重入
            // 3. 清理资源
            safeHandler.destroy();
            // type "2": gid 17 opens MainActivity and 18 opens MarketerMainActivity. type "0": 19
            // opens SingleMainActivity, 20 opens ClerkHeXiaoActivity and 31 opens
            // ProjectMainActivity. type "1": 19 opens ZdMainActivity. Any other type opens
            // LoginActivity unless the gid is "22" or "7", whose screens open below. A known type
            // with an unlisted gid starts nothing in this block.
            if (SPUtils.getValue(this,
                    "type").equals("2")) {
                if (SPUtils.getValue(this,
                        "gid").equals("17")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("login", "");
                    startActivity(intent);
                    finish();
                } else if (SPUtils.getValue(this,
                        "gid").equals("18")) {
                    Intent intent =
                            new Intent(this, MarketerMainActivity.class);
                    intent.putExtra("login", "");
                    startActivity(intent);
                    finish();
                }

            } else if (SPUtils.getValue(this,
                    "type").equals("0")) {
                if (SPUtils.getValue(this,
                        "gid").equals("19")) {
                    Intent intent = new Intent(this, SingleMainActivity.class);
                    intent.putExtra("login", "");
                    startActivity(intent);
                    finish();
                } else if (SPUtils.getValue(this,
                        "gid").equals("20")) {
                    // Unlike the other home screens, the clerk screen is started without the
                    // "login" extra.
                    Intent intent =
                            new Intent(this, ClerkHeXiaoActivity.class);
                    startActivity(intent);
                    finish();
                } else if (SPUtils.getValue(this,
                        "gid").equals("31")) {
                    Intent intent =
                            new Intent(this, ProjectMainActivity.class);
                    intent.putExtra("login", "");
                    startActivity(intent);
                    finish();
                }

            } else if (SPUtils.getValue(this,
                    "type").equals("1")) {
                if (SPUtils.getValue(this,
                        "gid").equals("19")) {
                    Intent intent = new Intent(this, ZdMainActivity.class);
                    intent.putExtra("login", "");
                    startActivity(intent);
                    finish();
                }

            } else if (!SPUtils.getValue(this, "gid").equals("22")
                    && !SPUtils.getValue(this, "gid").equals("7")) {
                // This branch excludes gids "22" and "7", and the known-type branches match only
                // other gids, so each call starts at most one screen.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            // This runs after the type branch, whatever the type was, so gid "22" or "7" starts
            // its screen here.
            if (SPUtils.getValue(this,
                    "gid").equals("22")) {
                Intent intent = new Intent(this, CinemaManagerMainActivity.class);
                intent.putExtra("login", "");
                startActivity(intent);
                finish();
            } else if (SPUtils.getValue(this,
                    "gid").equals("7")) {

                Intent intent = new Intent(this, DaquMainActivity.class);
                intent.putExtra("login", "");
                startActivity(intent);
                finish();
            }
        }
    }

    private void enterApp() {
    }

    /**
     * Push data collection stays off until the user agrees, which startInitialization switches
     * back on.
     */
    private void privacyDialog(Context context) {
        JCollectionAuth.setAuth(this, false);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // content AlertDialog installs when shown.
        dialog.show();
        // Back presses and outside touches cannot dismiss it; only the agree and cancel buttons
        // leave the dialog.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_privacy);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.ActionSheetDialogStyle);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Plain assignment replaces every existing window flag with FLAG_DIM_BEHIND alone;
            // dimAmount 0.5 then darkens the screen behind at half strength.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            tvCancel.setOnClickListener(v -> {
                // 不同意，退出应用
                disagreeExitApp();
            });

            tvAgree.setOnClickListener(v -> {
                // enterAppPage also cancels this dialog once the setup task is queued.
                enterAppPage();
            });

            String dialog_privacy_content = getString(R.string.dialog_privacy_content);
            tvContent.setText(dialog_privacy_content);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(dialog_privacy_content);
            // The link span starts at the first "《用" in the text and covers 6 characters, so the
            // marked title in the string resource must be exactly that long.
            int indexOfUserAgreement = dialog_privacy_content.indexOf("《用");
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The agreement page opens on top of the dialog, which is still showing when
                    // the user returns.
                    Intent intent = new Intent(StartActivity.this, WebUrlActivity.class);
                    intent.putExtra("redirect_url", "http://m.corn-app.example/common/md_detail?id=7");
                    intent.putExtra("flag", "userAgreement");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(StartActivity.this.getResources().getColor(R.color.blue));
                    // Drawn in R.color.blue with no underline instead of the default link style.
                    ds.setUnderlineText(false);
                }
            }, indexOfUserAgreement, indexOfUserAgreement + 6, 0);

            // Same rule as the other link: the span covers 6 characters from the first "《隐".
            int indexOfPrivacy = dialog_privacy_content.indexOf("《隐");
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(StartActivity.this, WebUrlActivity.class);
                    intent.putExtra("redirect_url", "https://m.corn-app.example/common/md_detail?id=8");
                    intent.putExtra("flag", "bbtPrivacy");
                    startActivity(intent);
                    SPUtils.putBooleanValue(StartActivity.this, "SP_IS_FIRST_ENTER_APP", true);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(StartActivity.this.getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }
            }, indexOfPrivacy, indexOfPrivacy + 6, 0);

            tvContent.setText(ssb);
            // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick
            // methods.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * 拒绝隐私后退出应用
     */
    private void disagreeExitApp() {
        // 设置推送sdk关闭
        JCollectionAuth.setAuth(this, false);
        SPUtils.putBooleanValue(this, "SP_IS_FIRST_ENTER_APP", true);
        // 友盟统计不同意第三方授权 调用不上传设备信息接口
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
        // dialog is non-null here, because this method is only reached from the dialog's cancel
        // button.
        dialog.cancel();
        // Finishes this activity and every activity below it in the task with the same affinity,
        // so the app closes.
        finishAffinity();
    }

    /**
     * 初始化OKGO
     *
     * @param android_id
     */
    private void initOkGO(String android_id) {
        HttpHeaders headers = new HttpHeaders();
        // Sent on every OkGo request as a common header; WebForgotPassActivity sends the same
        // header name for its web page.
        headers.put("bbt-application-device", android_id);
        HttpParams params = new HttpParams();
        //必须调用初始化
        OkGo.init(AppApplication.getInstance());
        // Any exception in the configuration chain is printed and swallowed, leaving OkGo with
        // whatever settings were applied before the failure.
        try {
            //以下都不是必须的
            OkGo.getInstance().debug("OkGo", Level.INFO, true)
                    .setConnectTimeout(60000L)        //全局的连接超时时间
                    .setReadTimeOut(60000L)        //全局的读取超时时间
                    .setWriteTimeOut(60000L)
                    .setCacheMode(CacheMode.NO_CACHE)        //全局的缓存模式
                    .setCacheTime(-1L)
                    .setRetryCount(3)
                    .setCookieStore(new PersistentCookieStore()) //cookie持久化存储，如果cookie不过期，则一直有效
                    .addInterceptor(new EnvSwitchInterceptor())         //环境切换拦截器
                    .addInterceptor(new OkHttpInterceptor()).addCommonHeaders(headers).addCommonParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 必须清理，防止内存泄漏
        if (safeHandler != null) {
            // Also covers the case where the activity closes before a jump, such as after the user
            // declines, when tryToJump never destroys the handler.
            safeHandler.destroy();
        }
    }

}
