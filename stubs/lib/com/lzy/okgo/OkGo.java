/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only what this app calls.
 * Global settings of the one OkHttp client (served okhttp3 does the work) and the start of a
 * request.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkGo {
    private static Application context;
    private static final OkGo INSTANCE = new OkGo();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private long connectTimeout = 60000, readTimeout = 60000, writeTimeout = 60000;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;
    private PersistentCookieStore cookieStore;
    private String logTag;
    private int logPriority;
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("OkGo.init(Application) has not run");
        return context;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * isLogException is ignored here, while OkGo itself uses it to turn on logging of caught
     * exceptions. Only the method and URL of each request and the status and URL of each reply are
     * logged, whereas OkGo adds a logging interceptor that also logs headers and bodies at the
     * given level.
     */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        // Logged to logcat, at the priority that matches the level.
        logTag = tag;
        logPriority = level.intValue() >= Level.SEVERE.intValue() ? Log.ERROR
                : level.intValue() >= Level.WARNING.intValue() ? Log.WARN
                : level.intValue() >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
        return changed();
    }

    public OkGo setConnectTimeout(long millis) {
        connectTimeout = millis;
        return changed();
    }

    public OkGo setReadTimeOut(long millis) {
        readTimeout = millis;
        return changed();
    }

    public OkGo setWriteTimeOut(long millis) {
        writeTimeout = millis;
        return changed();
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public OkGo setCacheTime(long millis) {
        cacheTime = millis;
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore store) {
        cookieStore = store;
        return changed();
    }

    public synchronized OkGo addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return changed();
    }

    public synchronized OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public synchronized OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    private synchronized OkGo changed() {
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor i : interceptors) builder.addInterceptor(i);
            if (logTag != null) {
                builder.addInterceptor(chain -> {
                    Log.println(logPriority, logTag, "--> " + chain.request().method() + " " + chain.request().url());
                    okhttp3.Response r = chain.proceed(chain.request());
                    Log.println(logPriority, logTag, "<-- " + r.code() + " " + r.request().url());
                    return r;
                });
            }
            if (cookieStore != null) builder.cookieJar(cookieStore);
            client = builder.build();
        }
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** A copy, safe to read while another thread adds to them. */
    public synchronized HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        copy.put(commonHeaders);
        return copy;
    }

    public synchronized HttpParams getCommonParams() {
        HttpParams copy = new HttpParams();
        copy.put(commonParams);
        return copy;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
