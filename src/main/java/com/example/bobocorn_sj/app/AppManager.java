package com.example.bobocorn_sj.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用中打开的界面栈，BaseActivity 在创建时加入、销毁时移出
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Takes the screen off the stack and finishes it if it is still open.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) return;
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
