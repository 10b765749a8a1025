package com.example.bobocorn_sj.ui.cam;

import com.example.bobocorn_sj.base.BaseHomeActivity;

/**
 * 大区经理（gid 7）的首页
 */
public class DaquMainActivity extends BaseHomeActivity {
    // The open instance: SettingActivity finishes it on logout.
    public static DaquMainActivity activity;

    @Override
    public void initView() {
        super.initView();
        activity = this;
    }

    @Override
    protected String getTitleText() {
        return "大区经理";
    }
}
