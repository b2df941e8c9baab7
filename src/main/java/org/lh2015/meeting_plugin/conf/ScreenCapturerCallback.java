package org.lh2015.meeting_plugin.conf;

import android.content.Intent;

/**
 * Implemented by the host to launch the screen-capture permission request.
 */
public interface ScreenCapturerCallback {
    /**
     * 请求授权
     */
    void onRequestMediaProjectionPermission(Intent projectionIntent, int requestCode);
}
