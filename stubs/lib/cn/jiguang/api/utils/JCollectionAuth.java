/*
 * Stand-in for the JPush (Jiguang) push SDK, which no registry serves; a push service is not
 * rebuilt here. It keeps the data-collection consent it was told, so the state can be read back.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
