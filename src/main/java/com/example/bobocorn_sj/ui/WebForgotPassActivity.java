/*
 * Shows the password recovery page in an in-app WebView. The page address comes from
 * HttpInterface.PASSWORD_RECOVER, mapped by EnvUtils to the current environment, and the stored
 * device ID is sent as a request header. initView applies the WebView settings before loading the
 * page. onDestroy detaches and tears down the WebView before the base class's own cleanup.
 */
package com.example.bobocorn_sj.ui;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.environment_tab.EnvUtils;
import com.example.bobocorn_sj.utils.SPUtils;
import com.example.bobocorn_sj.widget.InfoWebView;

import java.util.HashMap;
import java.util.Map;

public class WebForgotPassActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.password_web)
    InfoWebView passwordWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_forgot_pass;
    }

    @Override
    public void initView() {
        mTvTitle.setText("忘记密码");
        String url = HttpInterface.PASSWORD_RECOVER;
        Map<String, String> headers = new HashMap<>();
        // StartActivity saves this value; if it is absent, the header is left out and the page
        // loads without it.
        String android_id = SPUtils.getValue(this, "android_id");
        if (android_id != null) {
            headers.put("bbt-application-device", android_id);
        }
        // Settings are applied before loadUrl, so the first load already runs with JavaScript and
        // DOM storage enabled.
        initWebViewSettings();

        // The extra headers go only with this first request, not with the later navigations inside
        // the page.
        passwordWeb.loadUrl(EnvUtils.toCurrentEnvUrl(url), headers);
    }

    /**
     * 配置并初始化WebView的各种设置和客户端
     */
    private void initWebViewSettings() {
        // Guards against the ButterKnife-bound view being missing from the layout.
        if (passwordWeb == null) return;

        // 获取WebSettings对象以配置WebView的行为
        WebSettings settings = passwordWeb.getSettings();

        // 启用宽视图端口
        settings.setUseWideViewPort(true);

        // 以概览模式加载页面
        settings.setLoadWithOverviewMode(true);

        // 设置排版
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }

        // 设置缓存模式，LOAD_NO_CACHE表示不使用缓存，完全从网络加载数据。
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置是否允许WebView保存表单数据，提高用户体验。
        settings.setSaveFormData(true);

        // 禁用密码存储
        settings.setSavePassword(false);

        // 禁用文件系统访问
        settings.setAllowFileAccess(false);
        // 禁用任意文件访问，防止LFI/RFI攻击。
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 启用JavaScript，允许网页使用JavaScript。
        settings.setJavaScriptEnabled(true);

        // 启用DOM存储功能，使网页可以使用HTML5的localStorage和sessionStorage。
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 请求WebView获取焦点，确保用户可以与WebView进行交互。
        passwordWeb.requestFocus();

        passwordWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Both overloads return false, so every link and redirect loads inside this WebView
        // instead of opening an external app.
        passwordWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
                return false;
            }

        });
        passwordWeb.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 安全的WebView销毁
     */
    @Override
    protected void onDestroy() {
        if (passwordWeb != null) {
            // The WebView is removed from the view hierarchy before destroy() is called on it.
            ViewGroup parent = (ViewGroup) passwordWeb.getParent();
            if (parent != null) {
                parent.removeView(passwordWeb);
            }

            // 停止加载并清理资源
            passwordWeb.stopLoading();
            passwordWeb.getSettings().setJavaScriptEnabled(false);
            passwordWeb.clearHistory();
            // Replaces the current page with a blank one before the view's resources are released.
            passwordWeb.loadUrl("about:blank");

            // 释放WebView资源
            passwordWeb.removeAllViews();
            passwordWeb.destroy();
            // Nulling the field makes any later call hit the null checks above; super.onDestroy
            // runs only after this teardown.
            passwordWeb = null;
        }

        super.onDestroy();
    }
}
