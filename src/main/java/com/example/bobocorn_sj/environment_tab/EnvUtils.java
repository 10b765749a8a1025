/*
 * Moves a URL onto the saved "server" base. An absolute URL keeps its path and query but takes the
 * base's scheme, host and port. A string that HttpUrl cannot parse, such as "/api/x", is appended
 * to the base string.
 */
package com.example.bobocorn_sj.environment_tab;

import com.example.bobocorn_sj.api.AppEnv;

import okhttp3.HttpUrl;

/**
 * Description: 环境 Url 工具
 */
public class EnvUtils {

    public static String toCurrentEnvUrl(String url) {
        HttpUrl u = HttpUrl.parse(url);
        if (u == null) {
            return SP.getPublic().getString("server", AppEnv.getDefault().getServerUrl()) + url;
        }

        HttpUrl base = HttpUrl.parse(SP.getPublic().getString("server", AppEnv.getDefault().getServerUrl()));
        // If the saved base itself cannot be parsed, an absolute URL is returned unchanged.
        if (base == null) return url;

        return u.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build()
                .toString();
    }
}
