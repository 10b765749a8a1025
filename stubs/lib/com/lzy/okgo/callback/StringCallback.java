/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only what this app calls.
 * Hears a request's outcome on the Android main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    /** The whole body of a reply with an HTTP 2xx status. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** A failed request (response is null) or a reply outside 2xx. */
    public void onError(Call call, Response response, Exception e) {
    }
}
