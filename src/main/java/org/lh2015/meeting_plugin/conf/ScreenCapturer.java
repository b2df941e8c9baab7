package org.lh2015.meeting_plugin.conf;

/**
 * 屏幕捕获器
 */
public interface ScreenCapturer {
    /**
     * 开始捕捉
     */
    boolean startCapture();

    /**
     * 关闭捕捉
     */
    void stopCapture();
}
