/*
 * Restarts the app's screens from StartActivity. trigger opens this screen in a new, cleared task,
 * and onCreate at once starts StartActivity the same way and finishes itself.
 */
package com.example.bobocorn_sj.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 中转页：在新的任务栈里从 StartActivity 重新启动应用（切换环境后使用）
 */
public class RestartTransferActivity extends Activity {

    public static void trigger(Context context) {
        Intent intent = new Intent(context, RestartTransferActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        // Zero enter and exit animations hide the pass through this screen.
        overridePendingTransition(0, 0);
    }
}
