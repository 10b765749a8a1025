/*
 * A titled screen whose only code hands its title to BaseTitleActivity's getTitleText hook.
 */
package com.example.bobocorn_sj.ui.fw.order.activity;

import com.example.bobocorn_sj.base.BaseTitleActivity;

/**
 * 上传验货图片，打开时带 trade_id
 */
public class OrderPhotoCheckActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "上传验货图片";
    }
}
