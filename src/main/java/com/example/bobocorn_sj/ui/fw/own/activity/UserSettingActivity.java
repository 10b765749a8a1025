/*
 * A titled screen whose only code returns the title string to BaseTitleActivity.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BaseTitleActivity;

/**
 * 账号信息
 */
public class UserSettingActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "账号信息";
    }
}
