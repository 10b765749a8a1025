package com.example.bobocorn_sj.ui.cam;

import com.example.bobocorn_sj.base.BaseHomeActivity;

/**
 * 影院管理员（gid 22）的首页
 */
public class CinemaManagerMainActivity extends BaseHomeActivity {
    // The open instance: SettingActivity finishes it on logout.
    public static CinemaManagerMainActivity activity;

    @Override
    public void initView() {
        super.initView();
        activity = this;
    }

    @Override
    protected String getTitleText() {
        return "影院管理员";
    }
}
