// Stands in for the Telink BLE mesh SDK (a device host, not served): reads a get-scene (0xC1) reply.
package com.telink.bluetooth.light;

import android.graphics.Color;

public class GetSceneNotificationParser {

    public static GetSceneNotificationParser create() {
        return new GetSceneNotificationParser();
    }

    /** params: [index, lum, r, g, b, cct or white, ...]; null when absent or index 0 (no scene). */
    public SceneInfo parse(NotificationInfo info) {
        if (info == null || info.params == null || info.params.length < 6) {
            return null;
        }
        byte[] p = info.params;
        int index = p[0] & 0xFF;
        if (index == 0) {
            return null;
        }
        SceneInfo s = new SceneInfo();
        s.index = index;
        s.lum = p[1] & 0xFF;
        s.rgb = Color.rgb(p[2] & 0xFF, p[3] & 0xFF, p[4] & 0xFF);
        s.cctOrWhite = p[5] & 0xFF;
        return s;
    }

    public static class SceneInfo {
        public int index;
        public int lum;
        public int rgb;
        public int cctOrWhite;
    }
}
