package com.example.bobocorn_sj.app;

import android.app.Application;

/**
 * The app's Application. It starts no SDK: push, statistics and the network stack are started by
 * StartActivity once the user has agreed to the privacy notice.
 */
public class AppApplication extends Application {
    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new process: every screen but StartActivity is sent back to the start until it runs.
        AppStatusManager.appStatus = -1;
    }
}
