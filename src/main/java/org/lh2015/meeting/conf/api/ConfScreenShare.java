/*
 * Thin Java front for native screen sharing. Each instance method forwards its arguments to a
 * private native method, while the static hardware decode switch needs no instance at all.
 */
package org.lh2015.meeting.conf.api;

public class ConfScreenShare {
    public ConfScreenShare() {
    }

    // ----- C++  ------
    long nativeConfScreenShareProvider;
    /**
     * Like the provider handle above it, this field is package-private and never assigned by the
     * Java code here, so it stays 0 unless set from outside Java.
     */
    long nativeConfScreenShareViewer;

    private static native void nativeDisableHardwareAcceleratedDecode(boolean bDisable);

    public static void disableHardwareAcceleratedDecode(boolean bDisable) {
        nativeDisableHardwareAcceleratedDecode(bDisable);
    }

    //设置编码质量（码率的调整）
    public void setEncodeQuality(int imageQuality) {
        nativeSetEncodeQuality(imageQuality);
    }

    //移除窗口
    public void removePreview(String account, long native_window) {
        nativeRemovePreview(account, native_window);
    }

    //添加预览窗口
    public boolean addPreview(String account, long native_window) {
        return nativeAddPreview(account, native_window);
    }

    //屏幕镜像请求关键帧
    public void requestRenderData(String account, int defaultFrame) {
        nativeRequestRenderData(account, defaultFrame);
    }

    // ------------------- C++  ---------------------------------------------------------------

    private native boolean nativeAddPreview(String account, long native_window);

    private native void nativeRemovePreview(String account, long native_window);
    private native void nativeSetEncodeQuality(int imageQuality);

    private native void nativeRequestRenderData(String account, int defaultFrame);

}
