/*
 * A titled screen; its only code returns the title that BaseTitleActivity asks for.
 */
package com.example.bobocorn_sj.ui.fw.order.activity;

import com.example.bobocorn_sj.base.BaseTitleActivity;

/**
 * 采购订单详情，打开时带 trade_id
 */
public class PurchaseOrderDetailActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "订单详情";
    }
}
