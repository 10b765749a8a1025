package com.example.bobocorn_sj.ui.mp;

import com.example.bobocorn_sj.base.BaseHomeActivity;

/**
 * 市场专员（type 2, gid 18）的首页
 */
public class MarketerMainActivity extends BaseHomeActivity {
    // The open instance: SettingActivity finishes it on logout.
    public static MarketerMainActivity activity;

    @Override
    public void initView() {
        super.initView();
        activity = this;
    }

    @Override
    protected String getTitleText() {
        return "市场专员";
    }
}
