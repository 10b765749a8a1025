/*
 * Checks the permission, clipboard and network helpers under Robolectric by calling them as a
 * screen would and reading back Android's state through the shadows. Each test gets a new
 * instance, so the `granted` list starts empty. Some tests change the app's targetSdkVersion or
 * Build.VERSION.SDK_INT, and the helpers read those values to choose their path.
 */
package com.example.bobocorn_sj.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.app.AppNetManager;
import com.hjq.permissions.OnPermissionCallback;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The first commit's public helpers, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> granted = new ArrayList<>();
    /**
     * Records every permission name the helper reports, whatever allGranted says. An empty list
     * therefore means the callback never ran.
     */
    private final OnPermissionCallback callback = (permissions, allGranted) -> granted.addAll(permissions);

    /**
     * Reads the text from the toast's own view, which utilcode toasts use. It fails if no toast
     * was shown or the toast has no custom view.
     */
    private static String utilToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void notificationPermissionIsAskedForOnTarget33() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionAdaptUtils.requestNotificationPermission(activity, callback);
        // The helper must have issued a real runtime request: Robolectric records it here instead
        // of showing a system prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        // Nothing is reported until the user answers the request.
        assertTrue(granted.isEmpty());
        // Grants the permission in the shadow package manager as well, so a later check by the
        // library sees it as granted and not just the result array.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The callback can be posted to the main looper, so run it before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), granted);
    }

    @Test
    public void belowTarget33EnabledNotificationsAreReportedGranted() {
        // At target 32 POST_NOTIFICATIONS does not exist, so no request is made. Robolectric
        // enables notifications by default, and the helper then reports a pseudo-permission name
        // at once.
        app.getApplicationInfo().targetSdkVersion = 32;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionAdaptUtils.requestNotificationPermission(activity, callback);
        assertEquals(List.of("android.permission.NOTIFICATION_SERVICE"), granted);
    }

    @Test
    public void belowTarget33DisabledNotificationsShowGuide() {
        app.getApplicationInfo().targetSdkVersion = 32;
        // With notifications off, the helper shows its own guide dialog and does not call the
        // callback.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionAdaptUtils.requestNotificationPermission(activity, callback);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("通知权限已关闭", ((TextView) guide.findViewById(R.id.txt_title)).getText().toString());
        // The positive button closes the guide and opens this app's notification settings page.
        guide.findViewById(R.id.btn_pos).performClick();
        assertFalse(guide.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Accepting the guide does not silence it, so a second call shows it again.
        PermissionAdaptUtils.requestNotificationPermission(activity, callback);
        guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.btn_neg).performClick();
        assertFalse(guide.isShowing());
        // The negative button saves the same "don't ask again" key that
        // AppConfig.saveFirstGetPermission writes.
        assertFalse(SPUtils.getBooleanValue(app, "SP_IS_FIRST_GET_PERMISSION", true));
        assertTrue(granted.isEmpty());
    }

    @Test
    public void mediaPermissionsFollowTargetSdk() {
        String[] media33 = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        assertArrayEquals(media33, PermissionAdaptUtils.getAllMediaPermissions(app));
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, PermissionAdaptUtils.getImagePermissions(app));
        // At target 32 both image and all-media requests fall back to the single storage
        // permission.
        app.getApplicationInfo().targetSdkVersion = 32;
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, PermissionAdaptUtils.getAllMediaPermissions(app));
        assertArrayEquals(storage, PermissionAdaptUtils.getImagePermissions(app));
        // No context counts as target 33.
        assertArrayEquals(media33, PermissionAdaptUtils.getAllMediaPermissions());
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, PermissionAdaptUtils.getImagePermissions());
        // A device older than Android 13 knows only the storage permission, whatever the target.
        app.getApplicationInfo().targetSdkVersion = 33;
        int sdk = Build.VERSION.SDK_INT;
        // The device version is overridden by reflection. The finally block restores it so later
        // assertions and tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            assertArrayEquals(storage, PermissionAdaptUtils.getAllMediaPermissions(app));
            assertArrayEquals(storage, PermissionAdaptUtils.getImagePermissions());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void copyTextPutsItOnClipboardAndEmptyTextLeavesIt() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(ClipboardUtils.copyText(app, "trade", "T20261001"));
        assertEquals("T20261001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", utilToast());
        // Empty text is refused and leaves the earlier clip in place, so the clipboard still holds
        // "T20261001".
        assertFalse(ClipboardUtils.copyText(app, "trade", ""));
        assertEquals("T20261001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void networkInitSetsDeviceHeaderOnce() {
        AppNetManager.init(app, "device-1");
        assertEquals("device-1", OkGo.getInstance().getCommonHeaders().headersMap.get("bbt-application-device"));
        // The second init leaves the device header unchanged: "device-1" stays because the header
        // is set only once.
        AppNetManager.init(app, "device-2");
        assertEquals("device-1", OkGo.getInstance().getCommonHeaders().headersMap.get("bbt-application-device"));
    }
}
