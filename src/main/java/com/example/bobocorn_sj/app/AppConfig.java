package com.example.bobocorn_sj.app;

import android.content.Context;

import com.example.bobocorn_sj.utils.SPUtils;

/**
 * 应用的首次启动、隐私同意与权限提示状态
 */
public class AppConfig {
    // StartActivity writes this same key when the privacy notice is refused.
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    private static final String SP_IS_USER_AGREE = "SP_IS_USER_AGREE";
    private static final String SP_IS_FIRST_GET_PERMISSION = "SP_IS_FIRST_GET_PERMISSION";

    /** True until the privacy notice has been agreed to. */
    public static boolean isFirstEnterApp(Context context) {
        return SPUtils.getBooleanValue(context, SP_IS_FIRST_ENTER_APP, true);
    }

    public static void saveFirstEnterApp(Context context) {
        SPUtils.putBooleanValue(context, SP_IS_FIRST_ENTER_APP, false);
    }

    /** True until saveUserAgreed has run: the first start after consent reads the device id. */
    public static boolean isUserAgree(Context context) {
        return SPUtils.getBooleanValue(context, SP_IS_USER_AGREE, true);
    }

    public static void saveUserAgreed(Context context) {
        SPUtils.putBooleanValue(context, SP_IS_USER_AGREE, false);
    }

    /** Records the notification guide's "不再提示" choice. */
    public static void saveFirstGetPermission(Context context) {
        SPUtils.putBooleanValue(context, SP_IS_FIRST_GET_PERMISSION, false);
    }
}
