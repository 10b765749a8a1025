package com.example.bobocorn_sj.base;

import android.widget.TextView;

import com.example.bobocorn_sj.R;

/**
 * A screen on the shared plain layout: a title bar with back and a title, over an empty content
 * area.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
    }

    protected abstract String getTitleText();
}
