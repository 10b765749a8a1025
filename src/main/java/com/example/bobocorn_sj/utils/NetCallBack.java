package com.example.bobocorn_sj.utils;

/**
 * Hears the whole reply body of a request whose code is 0.
 */
public interface NetCallBack {
    void onSuccess(String body);
}
