/*
 * Turns a list of Android permission strings into one localized, readable string.
 * permissionsToNames maps each recognized permission to a string resource for its group, keeps the
 * order in which names first appear and adds each name only once. listToString joins the names
 * with "、", or returns an "unknown" resource when no names are left, and getPermissionString
 * chains the two. Several groups depend on the device API level, so the same input can give
 * different names on different devices or give no name at all.
 */
package com.example.bobocorn_sj.widget.xxpermission;

import android.content.Context;
import android.os.Build;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.utils.TargetSdkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 XXPermissions 框架 权限的统一名称翻译转换
 */
public final class PermissionNameConvert {

    /**
     * 根据权限组转换成对应的权限名字
     */
    public static String getPermissionString(Context context, List<String> permissions) {
        // Example: [CAMERA, RECORD_AUDIO, CAMERA] gives [camera name, microphone name], then
        // "camera name、microphone name".
        return listToString(context, permissionsToNames(context, permissions));
    }

    /**
     * 将字符串集合转换为权限名字
     *
     */
    public static String listToString(Context context, List<String> permissions) {
        // A null or empty list gives the unknown-permission text. Through getPermissionString,
        // this also covers input in which every entry was unrecognized or dropped for the device
        // version.
        if (permissions == null || permissions.isEmpty()) {
            return context.getString(R.string.common_permission_unknown);
        }

        StringBuilder builder = new StringBuilder();
        for (String name : permissions) {
            // The separator goes only between entries. For ["A", "B", "C"] the result is "A、B、C",
            // with no leading or trailing "、".
            if (builder.length() == 0) {
                builder.append(name);
            } else {
                builder.append("、")
                        .append(name);
            }
        }

        return builder.toString();
    }

    /**
     * 权限字符串转权限名字列表
     *
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        // Each case checks contains() before it adds, so the list holds each name once, in order
        // of first appearance.
        List<String> names = new ArrayList<>();
        // Every name comes from context.getString, so without a context the method returns the
        // empty list.
        if (context == null) {
            return names;
        }

        // A null list yields an empty list. listToString then renders that as the unknown text.
        if (permissions == null) {
            return names;
        }

        for (String permission : permissions) {
            // A string switch throws NullPointerException on a null element, so every element must
            // be non-null.
            switch (permission) {

                case "android.permission.RECORD_AUDIO":
                    // The `name` variable is declared in this first case, and the later cases
                    // reuse it because all cases share the switch block's scope.
                    String name = context.getString(R.string.common_permission_microphone);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.READ_MEDIA_AUDIO":
                    // android 13 及以上权限优化，媒体动态权限
                    if (TargetSdkUtils.isDeviceAtLeastTiramisu()) {
                        name = context.getString(R.string.common_permission_music_and_audio);
                        if (!names.contains(name)) {
                            names.add(name);
                        }
                    }

                    break;

                case "android.permission.CALL_PHONE":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.ANSWER_PHONE_CALLS":
                // The Bluetooth connect and scan permissions are shown under the phone group name
                // here.
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_SCAN":
                    name = context.getString(R.string.common_permission_phone);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.GET_ACCOUNTS":
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                    name = context.getString(R.string.common_permission_contacts);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                    // 这里要做一个权限优化的兼容
                    // 只申请后台定位权限（未同时申请前台或模糊定位权限）时，显示后台定位权限的描述名称
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            !permissions.contains("android.permission.ACCESS_FINE_LOCATION") &&
                            !permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        name = context.getString(R.string.common_permission_location_background);
                    } else {
                        name = context.getString(R.string.common_permission_location);
                    }

                    if (!names.contains(name)) {
                        names.add(name);
                    }

                    break;

                case "android.permission.CAMERA":
                    name = context.getString(R.string.common_permission_camera);
                    if (!names.contains(name)) {
                        names.add(name);
                    }

                    break;

                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                    name = context.getString(R.string.common_permission_sms);
                    if (!names.contains(name)) {
                        names.add(name);
                    }

                    break;

                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    // Reading and writing external storage share one storage name.
                    name = context.getString(R.string.common_permission_storage);
                    if (!names.contains(name)) {
                        names.add(name);
                    }

                    break;

                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                    // android 13 及以上权限优化，媒体动态权限
                    if (TargetSdkUtils.isDeviceAtLeastTiramisu()) {
                        name = context.getString(R.string.common_permission_image_and_video);
                        if (!names.contains(name)) {
                            names.add(name);
                        }
                    }

                    break;

                case "android.permission.POST_NOTIFICATIONS":
                    // android 13 及以上才显示通知权限名称
                    if (TargetSdkUtils.isDeviceAtLeastTiramisu()) {
                        name = context.getString(R.string.common_permission_post_notifications);
                        if (!names.contains(name)) {
                            names.add(name);
                        }
                    }
                    break;

                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    name = context.getString(R.string.common_permission_calendar);
                    if (!names.contains(name)) {
                        names.add(name);
                    }

                    break;

                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    // 这里做一下兼容，Android 10 及以上的通话记录权限单独为一组
                    // 低版本归入电话权限组
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        name = context.getString(R.string.common_permission_call_logs);
                    } else {
                        name = context.getString(R.string.common_permission_phone);
                    }

                    if (!names.contains(name)) {
                        names.add(name);
                    }

                    break;

                case "android.permission.ACTIVITY_RECOGNITION":
                    // 这里做一下兼容，Android 11 及以上与 Android 10 使用不同的名称
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        name = context.getString(R.string.common_permission_activity_recognition_api30);
                    } else {
                        name = context.getString(R.string.common_permission_activity_recognition_api29);
                    }

                    if (!names.contains(name)) {
                        names.add(name);
                    }

                    break;

                case "android.permission.ACCESS_MEDIA_LOCATION":
                    // 这里做一下兼容
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        name = context.getString(R.string.common_permission_access_media_location);
                        if (!names.contains(name)) {
                            names.add(name);
                        }
                    }

                    break;

                case "android.permission.WRITE_SETTINGS":
                    name = context.getString(R.string.common_permission_modify_system_settings);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    // Android 11 及以上才有所有文件访问权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        name = context.getString(R.string.common_permission_all_file_access);
                        if (!names.contains(name)) {
                            names.add(name);
                        }
                    }
                    break;

                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    // 这里不做版本适配
                    name = context.getString(R.string.common_permission_install_unknown_apps);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                // This is the string that PermissionAdaptUtils passes to its callback on its
                // non-API-33 notification path, so those results are named as "allow
                // notifications".
                case "android.permission.NOTIFICATION_SERVICE":
                    name = context.getString(R.string.common_permission_allow_notifications);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.SYSTEM_ALERT_WINDOW":
                    name = context.getString(R.string.common_permission_display_over_other_apps);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.PACKAGE_USAGE_STATS":
                    name = context.getString(R.string.common_permission_apps_with_usage_access);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.SCHEDULE_EXACT_ALARM":
                    name = context.getString(R.string.common_permission_alarms_reminders);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.ACCESS_NOTIFICATION_POLICY":
                    name = context.getString(R.string.common_permission_do_not_disturb_access);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS":
                    name = context.getString(R.string.common_permission_ignore_battery_optimize);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE":
                    name = context.getString(R.string.common_permission_allow_notifications_access);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.BIND_VPN_SERVICE":
                    name = context.getString(R.string.common_permission_vpn);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "android.permission.PICTURE_IN_PICTURE":
                    name = context.getString(R.string.common_permission_picture_in_picture);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                case "com.android.permission.GET_INSTALLED_APPS":
                    name = context.getString(R.string.common_permission_get_installed_apps);
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    break;

                // Unrecognized strings, such as custom permissions, are skipped and add nothing to
                // the output.
                default:
                    // 忽略不能识别的权限
                    break;
            }
        }

        // The returned list is newly built on each call, so the caller may modify it.
        return names;
    }
}
