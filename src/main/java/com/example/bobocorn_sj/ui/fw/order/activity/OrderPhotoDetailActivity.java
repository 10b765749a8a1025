/*
 * Returns its title through getTitleText and defines nothing else, so BaseTitleActivity supplies
 * the rest.
 */
package com.example.bobocorn_sj.ui.fw.order.activity;

import com.example.bobocorn_sj.base.BaseTitleActivity;

/**
 * 验货图片，打开时带 trade_id
 */
public class OrderPhotoDetailActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "验货图片";
    }
}
