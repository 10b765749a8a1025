package com.example.bobocorn_sj.widget.xxpermission;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PermissionNameConvertTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String names(String... permissions) {
        return PermissionNameConvert.getPermissionString(context, Arrays.asList(permissions));
    }

    @Test
    public void groupsShowOnceInFirstSeenOrderJoinedWithPause() {
        assertEquals("相机、麦克风、电话", names("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.CALL_PHONE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"));
    }

    @Test
    public void unknownPermissionsAreSkippedAndNothingLeftIsUnknown() {
        assertEquals("存储", names("com.example.NOT_A_PERMISSION", "android.permission.READ_EXTERNAL_STORAGE"));
        assertEquals("未知", names("com.example.NOT_A_PERMISSION"));
        assertEquals("未知", PermissionNameConvert.getPermissionString(context, Collections.emptyList()));
    }

    @Test
    public void backgroundLocationAloneIsNamedAsBackground() {
        assertEquals("后台位置信息", names("android.permission.ACCESS_BACKGROUND_LOCATION"));
        assertEquals("位置信息", names("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"));
        assertEquals("位置信息", names("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"));
    }

    @Test
    public void versionRulesOnThisSdk() {
        assertEquals("音乐和音频、照片和视频、发送通知、通话记录、身体活动",
                names("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.POST_NOTIFICATIONS", "android.permission.READ_CALL_LOG",
                        "android.permission.ACTIVITY_RECOGNITION"));
    }
}
