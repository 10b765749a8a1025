package com.example.bobocorn_sj.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class Version {

    /** The installed versionName, or "" when the package cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
