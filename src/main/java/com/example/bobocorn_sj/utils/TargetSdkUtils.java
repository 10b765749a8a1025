package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.os.Build;

/**
 * Android 13 (API 级别 33) 兼容性工具类
 * <p>提供目标 SDK 检测方法和版本差异处理辅助函数</p>
 */
public class TargetSdkUtils {

    /**
     * API 33 的 SDK 版本码
     */
    private static final int API_LEVEL_TIRAMISU = Build.VERSION_CODES.TIRAMISU;

    private TargetSdkUtils() {
        // 工具类，禁止实例化
    }

    /**
     * 获取应用的目标 SDK 版本
     *
     * @param context 上下文
     * @return 目标 SDK 版本码
     */
    public static int getTargetSdkVersion(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            // Falls back to TIRAMISU so an unknown context is treated as targeting API 33,
            // matching the null default in PermissionAdaptUtils.
            return Build.VERSION_CODES.TIRAMISU; // 无法获取时默认返回 API 33
        }
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * 检查设备是否运行 Android 13 (API 33) 或更高版本
     *
     * @return true 如果运行在 API 33+
     */
    public static boolean isDeviceAtLeastTiramisu() {
        // Checks the device runtime version, unlike getTargetSdkVersion, which reads the app's
        // declared target.
        return Build.VERSION.SDK_INT >= API_LEVEL_TIRAMISU;
    }

}
