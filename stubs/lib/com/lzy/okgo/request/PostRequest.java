/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only what this app calls.
 * A form POST with OkGo's common headers and params, run on the shared client; failed attempts
 * are retried up to the global retry count, and with REQUEST_FAILED_READ_CACHE a failure gets the
 * last good reply of the same request (within the cache time, -1 for ever).
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest {
    /**
     * Good replies are kept only in this static in-memory map, so the cache is gone when the
     * process ends, unlike OkGo, which stores its cache in a database.
     */
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();

    private final String url;
    private Object tag;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest params(HttpParams params) {
        this.params.put(params);
        return this;
    }

    public void execute(StringCallback callback) {
        OkGo okGo = OkGo.getInstance();
        HttpParams all = new HttpParams();
        all.put(okGo.getCommonParams());
        all.put(params);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(form.build());
        HttpHeaders allHeaders = new HttpHeaders();
        allHeaders.put(okGo.getCommonHeaders());
        allHeaders.put(headers);
        for (Map.Entry<String, String> e : allHeaders.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        String cacheKey = url + "?" + all.urlParamsMap;
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < okGo.getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                Object[] cached = CACHE.get(cacheKey);
                long age = cached == null ? 0 : System.currentTimeMillis() - (Long) cached[0];
                if (okGo.getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null
                        && (okGo.getCacheTime() < 0 || age <= okGo.getCacheTime())) {
                    okGo.getDelivery().post(() -> callback.onSuccess((String) cached[1], call, null));
                } else {
                    okGo.getDelivery().post(() -> callback.onError(call, null, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    okGo.getDelivery().post(() -> callback.onError(call, response, new IOException("HTTP " + response.code())));
                    return;
                }
                if (okGo.getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    CACHE.put(cacheKey, new Object[]{System.currentTimeMillis(), body});
                }
                okGo.getDelivery().post(() -> callback.onSuccess(body, call, response));
            }
        });
    }
}
