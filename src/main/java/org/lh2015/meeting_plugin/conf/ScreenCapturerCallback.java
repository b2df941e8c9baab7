package org.lh2015.meeting_plugin.conf;

import android.content.Intent;

/**
 * Given to the host, which calls it with the result of the screen-capture permission request.
 */
public interface ScreenCapturerCallback {
    /**
     * 请求授权
     */
    void onRequestMediaProjectionPermission(Intent projectionIntent, int resultCode);
}
