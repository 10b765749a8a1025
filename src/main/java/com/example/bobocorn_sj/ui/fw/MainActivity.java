/*
 * Sets up the service-provider home. The base class builds the screen first; then this instance
 * goes into the static field, and a new order list fragment replaces whatever sits in fl_content.
 */
package com.example.bobocorn_sj.ui.fw;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseHomeActivity;
import com.example.bobocorn_sj.ui.fw.order.fragment.MyOrderFragment;

/**
 * 服务商（type 2, gid 17）的首页：采购订单列表
 */
public class MainActivity extends BaseHomeActivity {
    // The open instance: SettingActivity finishes it on logout.
    public static MainActivity activity;

    @Override
    public void initView() {
        super.initView();
        activity = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new MyOrderFragment()).commit();
    }

    @Override
    protected String getTitleText() {
        return "服务商";
    }
}
