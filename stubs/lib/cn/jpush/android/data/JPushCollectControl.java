/*
 * Stand-in for the JPush (Jiguang) push SDK, which no registry serves; a push service is not
 * rebuilt here. Which device data the push SDK may collect.
 */
package cn.jpush.android.data;

public class JPushCollectControl {
    public final boolean bssid;
    public final boolean ssid;

    private JPushCollectControl(Builder b) {
        bssid = b.bssid;
        ssid = b.ssid;
    }

    public static class Builder {
        private boolean bssid = true;
        private boolean ssid = true;

        public Builder bssid(boolean allowed) {
            bssid = allowed;
            return this;
        }

        public Builder ssid(boolean allowed) {
            ssid = allowed;
            return this;
        }

        public JPushCollectControl build() {
            return new JPushCollectControl(this);
        }
    }
}
