package com.example.bobocorn_sj.ui.projector;

import com.example.bobocorn_sj.base.BaseHomeActivity;

/**
 * 放映员（type 0, gid 31）的首页
 */
public class ProjectMainActivity extends BaseHomeActivity {
    // The open instance: SettingActivity finishes it on logout.
    public static ProjectMainActivity activity;

    @Override
    public void initView() {
        super.initView();
        activity = this;
    }

    @Override
    protected String getTitleText() {
        return "放映员";
    }
}
