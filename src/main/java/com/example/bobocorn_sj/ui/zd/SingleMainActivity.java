package com.example.bobocorn_sj.ui.zd;

import com.example.bobocorn_sj.base.BaseHomeActivity;

/**
 * 单店（type 0, gid 19）的首页
 */
public class SingleMainActivity extends BaseHomeActivity {
    // The open instance: SettingActivity finishes it on logout.
    public static SingleMainActivity activity;

    @Override
    public void initView() {
        super.initView();
        activity = this;
    }

    @Override
    protected String getTitleText() {
        return "单店";
    }
}
