/*
 * Stand-in for the JPush (Jiguang) push SDK, which no registry serves; a push service is not
 * rebuilt here. It keeps what it was told (collect control, channel, started) and connects to
 * nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushCollectControl;

public class JPushInterface {
    private static volatile JPushCollectControl collectControl;
    private static volatile String channel;
    private static volatile boolean started;

    public static void setCollectControl(Context context, JPushCollectControl control) {
        collectControl = control;
    }

    public static void setChannel(Context context, String name) {
        channel = name;
    }

    public static void init(Context context) {
        started = true;
    }

    public static boolean isPushStopped(Context context) {
        return !started;
    }
}
