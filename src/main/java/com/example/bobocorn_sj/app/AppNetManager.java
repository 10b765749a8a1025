/*
 * Configures the global OkGo client once per process, with 60-second timeouts, a cache read after
 * a failed request, three retries, persistent cookies and an optional device header. An
 * AtomicBoolean guards init: the first caller sets it and does the configuration, and later
 * callers log and return. If the configuration chain throws, the flag is cleared so that a later
 * init call can run again.
 */
package com.example.bobocorn_sj.app;

import android.app.Application;
import android.content.Context;

import com.example.bobocorn_sj.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

/**
 * 生产环境网络框架层初始化
 * 负责 OkGo 的全局配置及公共头注入
 */
public class AppNetManager {

    private static final String TAG = "Android001_Net";
    // 防止重复初始化的标志位
    private static final AtomicBoolean isInitialized = new AtomicBoolean(false);

    /**
     * 初始化网络环境
     * @param context 应用上下文
     * @param androidId 硬件生成的唯一标识，由上一层传入
     */
    public static void init(Context context, String androidId) {
        // getAndSet returns the previous value, so only one caller, even across threads, sees
        // false and continues.
        if (isInitialized.getAndSet(true)) {
            LogUtil.w(TAG, "OkGo 已经初始化过了，跳过重复操作。");
            return;
        }

        LogUtil.i(TAG, "正在进行生产环境网络组件初始化...");

        // 1. 构建生产环境公共 Header
        HttpHeaders headers = new HttpHeaders();
        // With a null or empty id no device header is added, and requests go out without it.
        if (androidId != null && !androidId.isEmpty()) {
            headers.put("bbt-application-device", androidId);
        }

        // 2. 配置公共参数 (如需全局参数可在此处 put)
        HttpParams params = new HttpParams();

        // 3. OkGo 核心配置
        OkGo.init((Application) context.getApplicationContext());
        // Only an exception from this chain clears the flag. OkGo.init just above runs outside the
        // try.
        try {
            // The timeouts are in milliseconds, so 60000 is 60 seconds. A cache time of -1 keeps
            // entries with no expiry, and they back up failed requests through
            // REQUEST_FAILED_READ_CACHE.
            OkGo.getInstance()
                    .debug("OkGo", Level.INFO, true) // 这里的开关可以考虑根据 BuildConfig.DEBUG 动态调整
                    .setConnectTimeout(60000)        // 连接超时
                    .setReadTimeOut(60000)           // 读取超时
                    .setWriteTimeOut(60000)          // 写入超时
                    .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE) // 失败后尝试缓存
                    .setCacheTime(-1L)               // 永不过期缓存
                    .setRetryCount(3)                // 全局重试次数
                    .setCookieStore(new PersistentCookieStore()) // 持久化 Cookie
                    // 注入公共 Header 和参数
                    .addCommonHeaders(headers)
                    .addCommonParams(params);

            LogUtil.i(TAG, "OkGo 初始化成功，AndroidID 已注入。");

        } catch (Exception e) {
            LogUtil.e(TAG, "OkGo 初始化发生异常: " + e.getMessage());
            // Clearing the flag lets the next init call pass the getAndSet check above.
            isInitialized.set(false); // 初始化失败则重置标志位，允许重试
        }
    }
}
