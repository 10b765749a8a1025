/*
 * Starts the push and statistics SDKs on the application context, both tagged with the build
 * flavor as their channel. The statistics key comes from the manifest meta-data, and a package
 * that cannot be read or a missing key gives an empty string instead of an exception.
 */
package com.example.bobocorn_sj.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.example.bobocorn_sj.BuildConfig;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

/**
 * 第三方 SDK 初始化，用户同意隐私政策之后才调用
 */
public class AppSdk {

    public static void SdkInital(Context context) {
        Context app = context.getApplicationContext();
        // 推送
        JPushInterface.setChannel(app, BuildConfig.FLAVOR);
        JPushInterface.init(app);
        // 友盟统计，key 在 manifest 的 meta-data 中
        UMConfigure.init(app, metaData(app, "UMENG_APPKEY"), BuildConfig.FLAVOR, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An absent meta-data bundle or an absent key both give "", and UMConfigure then
            // receives that empty key.
            return info.metaData == null ? "" : info.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
