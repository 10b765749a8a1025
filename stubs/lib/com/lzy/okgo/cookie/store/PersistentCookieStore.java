/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only what this app calls.
 * Keeps the cookies servers set, per host, in the app's preferences, so they outlive the process
 * until they expire.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {

    private SharedPreferences prefs() {
        return OkGo.getContext().getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<>();
        for (Cookie old : loadForRequest(url)) {
            boolean replaced = false;
            for (Cookie c : cookies) replaced |= c.name().equals(old.name());
            if (!replaced) kept.add(old);
        }
        kept.addAll(cookies);
        StringBuilder sb = new StringBuilder();
        for (Cookie c : kept) {
            if (c.expiresAt() > System.currentTimeMillis()) sb.append(c.toString()).append('\n');
        }
        prefs().edit().putString(url.host(), sb.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String line : prefs().getString(url.host(), "").split("\n")) {
            Cookie c = line.isEmpty() ? null : Cookie.parse(url, line);
            if (c != null && c.expiresAt() > System.currentTimeMillis() && c.matches(url)) cookies.add(c);
        }
        return cookies;
    }
}
