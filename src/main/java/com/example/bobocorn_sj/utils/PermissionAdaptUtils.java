package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.app.AppConfig;
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.Collections;

/**
 * Android 13 (API 级别 33) 权限适配工具类
 * <p>提供权限适配方法和辅助函数</p>
 */
public class PermissionAdaptUtils {

    /**
     * API 33 的 SDK 版本码
     */
    public static final int API_LEVEL_TIRAMISU = Build.VERSION_CODES.TIRAMISU;

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private PermissionAdaptUtils() {
        // 工具类，禁止实例化
    }

    /**
     * 检查应用目标 SDK 是否 >= API 33
     *
     * @param context 上下文
     * @return true 如果目标 SDK >= 33
     */
    public static boolean isTargetSdk33OrHigher(Context context) {
        if (context == null) {
            // A null context counts as targeting 33+, so the no-argument overloads return the
            // API 33 permission sets on any Android 13+ device.
            return true; // 默认认为是新版本
        }
        return TargetSdkUtils.getTargetSdkVersion(context) >= API_LEVEL_TIRAMISU;
    }

    /**
     * API 33 的权限只在 Android 13+ 设备且目标 SDK >= 33 时生效
     */
    private static boolean usesApi33Permissions(Context context) {
        return Build.VERSION.SDK_INT >= API_LEVEL_TIRAMISU && isTargetSdk33OrHigher(context);
    }

    /**
     * 获取适合当前环境的图片权限
     * <p>Android 13+ 使用 READ_MEDIA_IMAGES，低版本使用 READ_EXTERNAL_STORAGE</p>
     *
     * @return 权限数组
     */
    public static String[] getImagePermissions() {
        // Passes null, so this yields READ_MEDIA_IMAGES on any Android 13+ device, whatever the
        // target SDK.
        return getImagePermissions(null);
    }

    /**
     * 获取适合当前环境的图片权限（带 Context）
     *
     * @param context 上下文，用于检查目标 SDK 版本
     * @return 权限数组
     */
    public static String[] getImagePermissions(Context context) {
        // The new permission needs both an Android 13+ device and a target SDK of 33 or more.
        if (usesApi33Permissions(context)) {
            return new String[]{android.Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    /**
     * 获取适合当前环境的全部媒体权限
     * <p>Android 13+ 使用细粒度权限，低版本使用传统权限</p>
     *
     * @return 权限数组
     */
    public static String[] getAllMediaPermissions() {
        return getAllMediaPermissions(null);
    }

    /**
     * 获取适合当前环境的全部媒体权限（带 Context）
     *
     * @param context 上下文
     * @return 权限数组
     */
    public static String[] getAllMediaPermissions(Context context) {
        // Example: targetSdkVersion 33 on Android 13 gives three READ_MEDIA_* permissions;
        // targetSdkVersion 32, or an older device, gives only READ_EXTERNAL_STORAGE.
        if (usesApi33Permissions(context)) {
            return new String[]{
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.READ_MEDIA_AUDIO
            };
        } else {
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    /**
     * 请求通知权限
     * <p>使用 XXPermissions 请求通知权限</p>
     * <p>当通知权限被关闭时，显示引导弹框</p>
     *
     * @param context  上下文
     * @param callback 权限回调
     */
    public static void requestNotificationPermission(Context context, OnPermissionCallback callback) {
        if (context == null) {
            // A null context returns without invoking the callback.
            return;
        }

        // Android 13+ 使用 POST_NOTIFICATIONS 权限
        if (usesApi33Permissions(context)) {
            XXPermissions.with(context)
                    .permission("android.permission.POST_NOTIFICATIONS")
                    .request(callback);
        } else {
            // 低版本直接检查通知权限
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // 已经有通知权限，直接回调
                if (callback != null) {
                    // Reports the special NOTIFICATION_SERVICE name, not POST_NOTIFICATIONS, with
                    // true as the second argument.
                    callback.onGranted(Collections.singletonList(
                            "android.permission.NOTIFICATION_SERVICE"), true);
                }
            } else {
                // 没有通知权限，显示引导弹框，并告知调用方未获得权限
                showGuideToSettingsDialog(context);
                if (callback != null) {
                    callback.onDenied(Collections.singletonList(
                            "android.permission.NOTIFICATION_SERVICE"), true);
                }
            }
        }
    }

    /**
     * 显示引导用户前往设置开启通知权限的弹框
     */
    private static void showGuideToSettingsDialog(Context context) {
        // The positive button opens the notification settings page through XXPermissions for the
        // same special NOTIFICATION_SERVICE name.
        new AlertIosDialog(context).builder(R.layout.view_alertios_dialog)
                .setTitle("通知权限已关闭")
                .setMsg("为了能及时接收下单等重要消息提示，请在设置中开启应用的通知权限。")
                .setCancelable(false)
                .setPositiveButton("去设置",
                        view -> XXPermissions.startPermissionActivity(context, "android.permission.NOTIFICATION_SERVICE"))
                .setNegativeButton("不再提示", view -> {
                    com.blankj.utilcode.util.ToastUtils.showShort("您将无法收到应用通知。打开通知请前往设置开启");
                    // Records the "do not remind" choice. Nothing here reads it back, so
                    // suppressing later prompts is left to callers.
                    AppConfig.saveFirstGetPermission(context);
                })
                .show();
    }
}
