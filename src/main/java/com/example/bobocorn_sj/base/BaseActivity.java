/*
 * Base class for screens that share one setup and teardown. onCreate either hands off to
 * StartActivity when AppStatusManager.appStatus is -1, or registers with AppManager, hides the
 * action bar, locks portrait, colours the status bar, inflates getLayoutId, binds ButterKnife and
 * calls initView. A view with id back, when the layout has one, finishes the screen. The other
 * overrides pin the font scale to 1, dismiss toasts and the loading dialog, report to
 * MobclickAgent, hide the keyboard on taps outside a focused EditText, and drop repeat launches of
 * the same target within 500 ms.
 */
package com.example.bobocorn_sj.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.app.AppManager;
import com.example.bobocorn_sj.app.AppStatusManager;
import com.example.bobocorn_sj.ui.StartActivity;
import com.example.bobocorn_sj.utils.LogUtil;
import com.example.bobocorn_sj.utils.ViewUtils;
import com.example.bobocorn_sj.widget.StatusBarCompat;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.example.bobocorn_sj.widget.dialog.OkCancelDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    /**
     * Set by onConfigurationChanged and read by onDestroy to choose whether AppManager releases
     * this activity.
     */
    private boolean isConfigChange = false;
    public Context mContext;
    protected LoadingDialog loadingDialog;
    protected Handler handler;
    private OkCancelDialog okCancelDialog;
    private Unbinder unbinder;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(getConfigurationContext(newBase));
    }

    /**
     * Setting fontScale to 1 on the resources' configuration and building a new context from it
     * keeps text at the designed size whatever the system font setting is.
     */
    private static Context getConfigurationContext(Context context) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1;
        return context.createConfigurationContext(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (AppStatusManager.appStatus == -1){
            // 应用已被系统回收
            LogUtil.e(TAG, "app--kill了-----");
            // Passing null keeps any saved state from being restored. This path sets no layout and
            // calls no initView, so subclass views are never touched before finish.
            super.onCreate(null);
            protectApp();
            return;
        }
        super.onCreate(savedInstanceState);
        isConfigChange = false;
        // Must run before setContentView so that the action bar, orientation and status bar are
        // set up before the layout is inflated.
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        // Binding needs the inflated layout. initView runs after mContext is assigned and the
        // fields are bound, so subclasses can use both.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        initView();
        View back_view = findViewById(R.id.back);
        if (back_view != null){
            back_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void protectApp() {
        // 应用被回收后直接回到应用初始页
        Intent intent = new Intent(this, StartActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the whole existing task, so Back cannot return
        // to screens that were rebuilt without app state.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void doBeforeSetcontentView() {
        // 把actvity放到application栈中管理
        AppManager.getAppManager().addActivity(this);
        // 无标题
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SetStatusBarColor();
    }
    /**
     * 设置状态栏背景色
     */
    protected void SetStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.public_title_background));
    }

    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * 设置状态栏透明
     */
    protected void SetTranslanteBar() {
        StatusBarCompat.translucentStatusBar(this);
    }

    //设置布局内容
    public abstract int getLayoutId();
    //初始化View
    public abstract void initView();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onDestroy reads this flag; while it is true, the activity is not passed to
        // AppManager.finishActivity. A finished activity clears it in onDestroy.
        isConfigChange = true;
    }

    @Override
    public void onBackPressed() {
        // Back finishes only this activity and does not call super.onBackPressed.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Both toast utilities and the loading dialog are closed so that none stays on screen
        // after the activity stops being in front.
        ToastUtils.cancel();
        com.example.bobocorn_sj.utils.ToastUtils.disDilog();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (isFinishing()) {
            // Without this, a real finish after a rotation would leave the flag true and skip the
            // AppManager cleanup below.
            isConfigChange = false;
        }
        if (!isConfigChange) {
            //如果是配置变化不用结束
            AppManager.getAppManager().finishActivity(this);
        }
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing posted earlier
            // runs against the destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) unbinder.unbind();
        com.example.bobocorn_sj.utils.ToastUtils.disDilog();
        ToastUtils.cancel();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isHideSoftInput()) {
            try {
                // 获得当前得到焦点的View，一般情况下就是 EditText(特殊情况就是轨迹求或者实体案件会移动焦点)
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    View v = getCurrentFocus();
                    // isShouldHideInput may also clear the focus. The keyboard is closed only for
                    // a down event on a focused EditText.
                    if (isShouldHideInput(v, ev)) {
                        ViewUtils.closeKeyBoard(v);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The touch is compared with the EditText's window rectangle, and the edges count as outside.
     * For a field at (100,200) that is 300x80, a touch at (150,250) returns false, while a touch
     * at (50,250) clears focus and returns true. A focused view that is not an EditText returns
     * false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }

        return false;
    }


    /**
     * 设置是否要隐藏键盘
     */
    protected boolean isHideSoftInput() {
        return true;
    }

    /*-------防止重复点击回调方法，打开actvity-----^---------*/
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Activity.startActivity also comes through here, so plain launches are checked for double
        // taps as well.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }
    /**
     * The last launch target and its uptime, as stored by checkDoubleClick.
     */
    private long mClickTime;
    private String mActivityJumpTag;
    /**
     * 检查是否快速点击了
     */
    protected boolean checkDoubleClick(Intent intent) {
        boolean flag = true;
        String tag = null;
        // The tag is the component class name, or else the action. An intent with neither always
        // passes and leaves the stored tag and time unchanged.
        if(intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        }else if (intent.getAction() != null) {
            tag = intent.getAction();
        }else {
            return true;
        }

        // Example with the same target: a launch at uptime 1000 followed by one at 1400 is
        // blocked, because 1000 >= 900. One at 1600 passes, because 1000 < 1100.
        if (tag.equals(mActivityJumpTag) && mClickTime >= (SystemClock.uptimeMillis() - 500) ) {
            flag = false;
        }
        // The time is updated even for a blocked launch, so rapid taps stay blocked as long as
        // each comes within 500 ms of the one before.
        mActivityJumpTag = tag;
        mClickTime = SystemClock.uptimeMillis();
        return flag;
    }
}
