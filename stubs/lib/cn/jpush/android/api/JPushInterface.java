/*
 * Stand-in for the JPush (Jiguang) push SDK, which no registry serves; a push service is not
 * rebuilt here. The calls the app makes to set it up and start it are accepted and connect to
 * nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushCollectControl;

public class JPushInterface {

    public static void setCollectControl(Context context, JPushCollectControl control) {
    }

    public static void setChannel(Context context, String name) {
    }

    public static void init(Context context) {
    }
}
