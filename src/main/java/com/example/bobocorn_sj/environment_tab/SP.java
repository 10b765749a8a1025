package com.example.bobocorn_sj.environment_tab;

import com.blankj.utilcode.util.SPUtils;

/**
 * Preferences that outlive logout: the environment bases under "server" and "servers".
 */
public class SP {

    public static SPUtils getPublic() {
        return SPUtils.getInstance("public");
    }
}
