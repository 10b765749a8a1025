/*
 * Sets up the head-store home. After the base setup, this instance is stored in the static field,
 * and a new ZdOrderFragment replaces the contents of fl_content.
 */
package com.example.bobocorn_sj.ui.zd;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseHomeActivity;
import com.example.bobocorn_sj.ui.zd.fragment.ZdOrderFragment;

/**
 * 总店（type 1, gid 19）的首页：订单列表
 */
public class ZdMainActivity extends BaseHomeActivity {
    // The open instance: SettingActivity finishes it on logout.
    public static ZdMainActivity activity;

    @Override
    public void initView() {
        super.initView();
        activity = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new ZdOrderFragment()).commit();
    }

    @Override
    protected String getTitleText() {
        return "总店";
    }
}
