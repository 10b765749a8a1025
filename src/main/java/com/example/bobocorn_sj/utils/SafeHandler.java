/*
 * A main-thread Handler that runs a countdown by reposting one Runnable every second, for as long
 * as the activity it was built with exists and is not finishing. destroy drops any tick still
 * queued.
 */
package com.example.bobocorn_sj.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 倒计时用的 Handler：只弱引用界面，界面结束后不再回调
 */
public class SafeHandler extends Handler {
    private final WeakReference<Activity> activityRef;

    public interface OnCountDownListener {
        void onTick(int remainingSeconds);

        void onFinish();
    }

    public SafeHandler(Activity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    /** onTick(remaining) once a second, then onFinish, all on the main thread. */
    public void postCountdown(int seconds, OnCountDownListener listener) {
        postDelayed(new Runnable() {
            int remaining = seconds;

            @Override
            public void run() {
                Activity activity = activityRef.get();
                // Once the activity is collected or finishing, the chain stops without calling
                // onFinish.
                if (activity == null || activity.isFinishing()) return;
                // For example, seconds 3 gives onTick(2), then onTick(1), then onFinish at the
                // third second; seconds of 1 or less goes straight to onFinish after one second.
                remaining--;
                if (remaining > 0) {
                    listener.onTick(remaining);
                    postDelayed(this, 1000);
                } else {
                    listener.onFinish();
                }
            }
        }, 1000);
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}
