/*
 * Loads the page named by the redirect_url extra in an InfoWebView with JavaScript and DOM storage
 * on, and sets the title from the flag extra. Any other flag, or none, leaves the layout's own
 * title text. The WebView is destroyed in onDestroy before the superclass's teardown runs.
 */
package com.example.bobocorn_sj.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.widget.InfoWebView;

import butterknife.BindView;

/**
 * Shows the page of the "redirect_url" extra; the "flag" extra chooses the title.
 */
public class WebUrlActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.web_view)
    InfoWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_url;
    }

    @Override
    public void initView() {
        String flag = getIntent().getStringExtra("flag");
        // Comparing from the literal's side keeps a missing flag extra from throwing.
        if ("userAgreement".equals(flag)) {
            mTvTitle.setText("用户协议");
        } else if ("bbtPrivacy".equals(flag)) {
            mTvTitle.setText("隐私政策");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("redirect_url"));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
