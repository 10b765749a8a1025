/*
 * A process-wide singleton that runs a task on a thread pool and posts the task's result, or
 * whatever it threw, to a handler on the main looper. The callbacks therefore run on the main
 * thread and can touch views.
 */
package com.example.bobocorn_sj.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：doInBackground 在工作线程执行，结果回到主线程
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    /**
     * A cached pool reuses idle threads and creates new ones without any cap.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface BackgroundTask<T> {
        T doInBackground() throws Exception;
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(Throwable t);
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public <T> void execute(BackgroundTask<T> task, ResultCallback<T> callback) {
        executor.execute(() -> {
            try {
                T result = task.doInBackground();
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (Throwable t) {
                mainHandler.post(() -> callback.onError(t));
            }
        });
    }
}
