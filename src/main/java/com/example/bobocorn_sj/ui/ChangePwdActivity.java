/*
 * A screen on the shared plain layout whose only behavior is its fixed title, 修改密码.
 */
package com.example.bobocorn_sj.ui;

import com.example.bobocorn_sj.base.BaseTitleActivity;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "修改密码";
    }
}
