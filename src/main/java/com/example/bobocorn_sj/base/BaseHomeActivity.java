package com.example.bobocorn_sj.base;

import android.content.Intent;
import android.view.View;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.own.activity.SettingActivity;

/**
 * A role's home screen: the title bar has no back but the 设置 entry, which opens SettingActivity.
 */
public abstract class BaseHomeActivity extends BaseTitleActivity {

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setVisibility(View.GONE);
        View setting = findViewById(R.id.tv_setting);
        setting.setVisibility(View.VISIBLE);
        setting.setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }
}
