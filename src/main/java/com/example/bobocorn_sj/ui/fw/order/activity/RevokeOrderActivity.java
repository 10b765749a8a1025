/*
 * Defines nothing beyond the title string that BaseTitleActivity requests through getTitleText.
 */
package com.example.bobocorn_sj.ui.fw.order.activity;

import com.example.bobocorn_sj.base.BaseTitleActivity;

/**
 * 取消订单，打开时带 trade_id
 */
public class RevokeOrderActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "取消订单";
    }
}
