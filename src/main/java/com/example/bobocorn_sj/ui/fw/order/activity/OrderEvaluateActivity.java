package com.example.bobocorn_sj.ui.fw.order.activity;

import com.example.bobocorn_sj.base.BaseTitleActivity;

/**
 * 订单评价，打开时带 trade_id 和 reviews（1 查看，0 提交）
 */
public class OrderEvaluateActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "订单评价";
    }
}
