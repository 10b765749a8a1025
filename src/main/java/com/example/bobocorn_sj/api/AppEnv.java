/*
 * Pairs each deployment environment with a display name and two base URLs: one for the main server
 * and one for the cinema API. HttpInterface and HttpInterfaceCinema use the default entry when no
 * override is stored.
 */
package com.example.bobocorn_sj.api;

/**
 * App环境
 */
public enum AppEnv {
    // 开发环境
    DEV(
            "测试环境",
            "http://dev.m.retail-app.example/",
            "http://dev.c.retail-app.example/api/"
    ),

    // 线上环境
    RELEASE(
            "线上环境",
            "https://m.retail-app.example/",
            "https://c.retail-app.example/api/"
    );

    private final String name;
    private final String serverUrl;
    private final String cinemaUrl;

    // 构造函数
    AppEnv(String name, String serverUrl, String cinemaUrl) {
        this.name = name;
        this.serverUrl = serverUrl;
        this.cinemaUrl = cinemaUrl;
    }

    // 默认环境
    public static AppEnv getDefault() {
        // Fixed to RELEASE, so with no stored override both getSERVER() and getCINEMA() resolve to
        // the https release bases.
        return RELEASE;
    }

    // 获取名称
    public String getName() {
        return name;
    }

    // 获取服务器地址
    public String getServerUrl() {
        return serverUrl;
    }

    // 获取影院服务器地址
    public String getCinemaUrl() {
        return cinemaUrl;
    }
}
