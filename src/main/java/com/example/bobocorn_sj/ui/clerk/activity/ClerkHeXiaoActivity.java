package com.example.bobocorn_sj.ui.clerk.activity;

import com.example.bobocorn_sj.base.BaseHomeActivity;

/**
 * 店员（type 0, gid 20）的首页
 */
public class ClerkHeXiaoActivity extends BaseHomeActivity {
    // The open instance: SettingActivity finishes it on logout.
    public static ClerkHeXiaoActivity activity;

    @Override
    public void initView() {
        super.initView();
        activity = this;
    }

    @Override
    protected String getTitleText() {
        return "店员核销";
    }
}
