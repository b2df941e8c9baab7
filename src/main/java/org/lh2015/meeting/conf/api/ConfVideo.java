/*
 * Bridges conference video to native code: camera switching, device listing, per-device settings
 * by descriptor index or GUID, encoding options, and preview windows for local and remote video.
 * Most methods just forward to a private native method. The exception is preview management:
 * addPreviewer creates a native preview for a VideoWidget and stores the handle in the widget. For
 * remote previews it also registers mObserver so window size changes reach native code, and
 * removePreviewer undoes both. Native code reports camera switches and device changes through the
 * @CalledByNative methods, which relay them to an optional Listener.
 */
package org.lh2015.meeting.conf.api;

import android.util.Size;

import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.conf.defines.VideoConfig;
import org.lh2015.meeting.conf.defines.VideoDeviceDescriptor;
import org.lh2015.meeting.conf.defines.VideoEncodeLimits;
import org.lh2015.meeting.conf.defines.VideoFormat;

public class ConfVideo {
    /**
     * Set to 0 by the constructor and not touched again by the Java code here.
     */
    private long nativeConfVideo;
    /**
     * Single optional listener; while it is null, camera and device events from native code are
     * dropped.
     */
    private Listener mListener;

    public interface Listener {
        void onSwitchCamera(int cameraType, int cameraStatus, boolean isFrontCamera);
        void onVideoDeviceChanged(int updateType, boolean bPreviewing,
                                  int width, int height, int maxFps);
    }

    public ConfVideo() {
        nativeConfVideo = 0;
    }

    /**
     * Native code looks these up by name and signature, so a rename or parameter change needs the
     * same change on the native side.
     */
    @CalledByNative
    void onSwitchCamera(int cameraType, int cameraStatus, boolean isFrontCamera) {
        if (mListener != null) {
            mListener.onSwitchCamera(cameraType, cameraStatus, isFrontCamera);
        }
    }
    @CalledByNative
    void onVideoDeviceChanged(int updateType, boolean bPreviewing,
                              int width, int height, int maxFps) {
        if (mListener != null) {
            mListener.onVideoDeviceChanged(updateType, bPreviewing, width, height, maxFps);
        }
    }

    /** 切换摄像头 */
    public boolean switchCamera() {return nativeSwitchCamera();}
    /** 摄像头当前是否是前置 */
    public boolean frontFacingCameraIsActive() {return nativeFrontFacingCameraIsActive();}
    /** 获取后置摄像头支持的采集视频格式 */
    public VideoFormat[] getBackFacingCameraFormats() {return nativeGetBackFacingCameraFormats();}
    /** 获取前置摄像头支持的采集视频格式 */
    public VideoFormat[] getFrontFacingCameraFormats() {return nativeGetFrontFacingCameraFormats();}


    /******************* 设备管理  **********************/

    /**
     * 获取所有 视频设备 信息（ 如摄像头、桌面窗口等）
     * @return array of VideoDeviceDescriptor or null
     */
    public VideoDeviceDescriptor[] getVideoDeviceDescriptors() {
        return nativeGetVideoDeviceDescriptors();
    }

    /**
     * 获取指定的一个 视频设备 信息（ 如摄像头、桌面窗口等）
     * @param descriptorId ranges at [0, MAX_VIDEO_DESCRIPTOR_EXTERN_ID - 1]
     * @return VideoDeviceDescriptor or null
     */
    public VideoDeviceDescriptor getVideoDeviceDescriptor(int descriptorId) {
        return nativeGetVideoDeviceDescriptor(descriptorId);
    }

    /**
     * 获取指定视频设备 {@param descriptorId} 的视频配置
     * 当返回值不为空时get该配置的信息
     *
     * @param descriptorId ranges at [0, MAX_VIDEO_DESCRIPTOR_EXTERN_ID - 1]
     * @return VideoConfig or null
     */
    public VideoConfig getVideoConfig(int descriptorId) {
        return nativeGetVideoConfig(descriptorId);
    }

    /**
     * 设置指定视频设备 {@param descriptorId} 的视频配置
     *
     * @param descriptorId ranges at [0, MAX_VIDEO_DESCRIPTOR_EXTERN_ID - 1]
     * @param config VideoConfig to set
     * @return 0 for success, or others for failed.
     */
    public int setVideoConfig(int descriptorId, VideoConfig config) {
        // No validation or copy of the config is done in Java.
        return nativeSetVideoConfig(descriptorId, config);
    }

    /**
     * 根据设备 GUID {@param deviceGuid} 获取设备索引号
     *
     * @return descriptor index for success, VIDEO_NONE_DESCRIPTOR_ID, for failed.
     */
    public int getDeviceIdWithGuid(String deviceGuid) {
        return nativeGetDeviceIdWithGuid(deviceGuid);
    }

    /**
     * 获取指定视频设备 {@param deviceGuid} 的视频配置
     * 当返回值不为空时get该配置的信息
     *
     * @param deviceGuid
     * @return VideoConfig or null
     */
    public VideoConfig getVideoConfigWithGuid(String deviceGuid) {
        return nativeGetVideoConfigWithGuid(deviceGuid);
    }

    /**
     * 设置指定视频设备 {@param deviceGuid} 的视频配置
     *
     * @param deviceGuid
     * @param config VideoConfig to set
     * @return 0 for success, or others for failed.
     */
    public int setVideoConfigWithGuid(String deviceGuid, VideoConfig config) {
        return nativeSetVideoConfigWithGuid(deviceGuid, config);
    }

    /**
     * 设置指定视频设备 {@param descriptorId} 的采集帧率
     *
     * @param descriptorId ranges at [0, MAX_VIDEO_DESCRIPTOR_EXTERN_ID - 1]
     * @param frameRate 设置视频编码输入帧率
     * @return 0 for success, or others for failed.
     */
    public int setVideoEncodeFrameRate(int descriptorId, int frameRate) {
        return nativeSetVideoEncodeFrameRate(descriptorId, frameRate);
    }

    /**
     * 设置指定视频设备 {@param descriptorId} 的视频编码质量
     *
     * @param descriptorId ranges at [0, MAX_VIDEO_DESCRIPTOR_EXTERN_ID - 1]
     * @param quality ranges at [1, 100]
     * @return 0 for success, or others for failed.
     */
    public int setVideoEncodeQuality(int descriptorId, int quality) {
        // Quality outside [1, 100] is not clamped here; for example, 0 or 150 is passed on as
        // given.
        return nativeSetVideoEncodeQuality(descriptorId, quality);
    }

    /**
     * 设置指定视频设备 {@param descriptorId} 的分辨率缩放因子
     *
     * @param descriptorId ranges at [0, MAX_VIDEO_DESCRIPTOR_EXTERN_ID - 1]
     * @param scale  缩放因子 [0.25, 4.0]
     * @return 0 for success, or others for failed.
     */
    public int setVideoEncodeScale(int descriptorId, double scale) {
        // The documented range [0.25, 4.0] is not enforced in Java, so a value such as 5.0 reaches
        // native code unchanged.
        return nativeSetVideoEncodeScale(descriptorId, scale);
    }

    /**
     * 设置指定视频设备 {@param descriptorId} 的视频编码尺寸
     *
     * @param descriptorId ranges at [0, MAX_VIDEO_DESCRIPTOR_EXTERN_ID - 1]
     * @param width  (target) width of encoding size
     * @param height (target) height of encoding size
     * @return 0 for success, or others for failed.
     */
    public int setVideoEncodeSize(int descriptorId, int width, int height) {
        return nativeSetVideoEncodeSize(descriptorId, width, height);
    }

    /**
     * 获取一个视频设备的已知视频编码尺寸
     *
     * @param descriptorId ranges at [0, MAX_VIDEO_DESCRIPTOR_EXTERN_ID - 1]
     * @param frame_format video format
     * @return array of Size or null
     */
    public Size[] getVideoEncodeSizes(int descriptorId, VideoFormat frame_format) {
        return nativeGetVideoEncodeSizes(descriptorId, frame_format);
    }

    /**
     * 获取 视频编码 相关的限制信息
     *
     * @return VideoEncodeLimits or null
     */
    public VideoEncodeLimits getVideoEncodeLimits() {
        return nativeGetVideoEncodeLimits();
    }

    /**
     * 获取指定 deviceId 的视频名称
     *
     * @return Name for success, null for failed.
     */
    public String getLocalVideoShowName(int deviceId){
        return  nativeGetLocalVideoShowName(deviceId);
    }

    /******************* 设备预览  **********************/

    /**
     * 添加预览对象
     */
    public void addPreviewer(VideoWidget preViewer) {
        // A nonzero handle means the widget already owns a native preview. Returning here avoids a
        // second native add for the same widget and keeps the existing handle.
        if (preViewer.getNativePreview() != 0) {
            return;
        }

        // A device id of -1 is rejected before any native call.
        if (preViewer.getDeviceId() == -1) {
            return;
        }

        long native_preview = 0;
        // Local previews pass only the device and window. Remote ones also pass the account and
        // the widget's current width and height.
        if (preViewer.isPreviewLocal()) {
            native_preview  = nativeAddLocalPreview(preViewer.getDeviceId(), preViewer.getNativeWindow());
        } else {
            native_preview = nativeAddRemotePreview(
                    preViewer.getAccount(),
                    preViewer.getDeviceId(),
                    preViewer.getNativeWindow(),
                    preViewer.getWidth(),
                    preViewer.getHeight());
        }

        // A handle of 0 is treated as no preview. No observer is registered and the widget keeps
        // 0, so removePreviewer later returns early and a new addPreviewer call may retry.
        if (native_preview != 0 && !preViewer.isPreviewLocal()) {

            // Only remote previews are observed, because only they report window size changes to
            // native code through mObserver.
            preViewer.addObserver(mObserver);
        }
        if (native_preview != 0) {
            // Example: a remote widget with device 2 and native preview 0 gets handle h from
            // native code. The observer is added and h is stored, so a repeated addPreviewer call
            // now stops at the first check.
            preViewer.setNativePreview(native_preview);
        }
    }

    /**
     * Kept as a field rather than a new lambda per call, so removePreviewer passes removeObserver
     * the same instance that addPreviewer registered. It sends the widget's stored handle so
     * native code knows which preview the new window size belongs to.
     */
    final VideoWidget.Observer mObserver = (preViewer, window_w, window_h) -> {
        // Checked again at callback time, so a local widget never triggers the remote size call
        // even if it is observed.
        if (!preViewer.isPreviewLocal()) {
            nativeRemotePreviewShowAreaChanged(
                    preViewer.getAccount(),
                    preViewer.getDeviceId(),
                    preViewer.getNativePreview(),
                    window_w,
                    window_h
            );
        }
    };

    /**
     * 移除预览对象
     */
    public void removePreviewer(VideoWidget preViewer) {
        // With no stored handle there is nothing native to release, which also makes a second
        // removePreviewer call do nothing.
        if (preViewer.getNativePreview() == 0) {
            return;
        }

        // As in addPreviewer, a widget whose device id is -1 is left untouched, including its
        // stored handle.
        if (preViewer.getDeviceId() == -1) {
            return;
        }

        // The observer is removed first, so no size change is forwarded for a handle that is about
        // to be released.
        if (!preViewer.isPreviewLocal()) {
            preViewer.removeObserver(mObserver);
        }
        nativeRemovePreview(preViewer.getNativePreview());
        // Clearing the handle lets addPreviewer attach this widget again and keeps later removes
        // from releasing the same handle twice.
        preViewer.setNativePreview(0);
    }

    public boolean isPreviewActivityDetection() {
        return nativeIsPreviewActivityDetection();
    }

    /**
     * 开启或者停止视频流的活动检测
     * 需要先向与会方订阅视频流，才可以进行活动的检测。
     * 仅针对当前订阅的流进行活动的检测
     *
     * @param bEnable
     */
    public void EnablePreviewActivityDetection(boolean bEnable) {
        nativeEnablePreviewActivityDetection(bEnable);
    }

    public int enableRemotePreview(String account, int device_id, boolean enable) {
        // Returns the native status int without interpretation; device_id is forwarded as the
        // native parameter named user_id.
        return nativeEnableRemotePreview(account, device_id, enable);
    }

    /**
     * index is passed as the native user_id argument, in the same position as device_id in
     * enableRemotePreview.
     */
    public boolean getRemotePreviewState(String account, int index) {
        return nativeGetRemotePreviewState(account, index);
    }

    public String getRemoteVideoShowName(String account,int deviceId){
        return nativeGetRemoteVideoShowName(account, deviceId);
    }

    public int getDegradationPreference() {return nativeGetDegradationPreference();}

    public void setDegradationPreference(int degradationPreference) {nativeSetDegradationPreference(degradationPreference);}

    /**
     * The float scale is passed without range checks, and getQualityScale reads the value back
     * from native code rather than from a Java field.
     */
    public void setQualityScale(float qualityScale) {nativeSetQualityScale(qualityScale);}
    public float getQualityScale() {
        return nativeGetQualityScale();
    }

    public void enableSVCEncode(boolean bEnable) {nativeEnableSVCEncode(bEnable);}

    public boolean isEnableSVCEncode() {return nativeIsEnableSVCEncode();}

    public void setSVCBitStreamReceiveType(int type) {nativeSetSVCBitStreamReceiveType(type);}

    public int getSVCBitStreamReceiveType() {
        return nativeGetSVCBitStreamReceiveType();
    }

    /**
     * As with the other enable and is pairs here, no Java field caches the state, so every getter
     * is a native call.
     */
    public void enableDebounceRender(boolean enable) {nativeEnableDebounceRender(enable);}

    public boolean isDebounceRender() {
        return nativeIsDebounceRender();
    }

    public int getEncodeRCMode() {return nativeGetEncodeRCMode();}

    public void setEncodeRCMode(int mode) {nativeSetEncodeRCMode(mode);}

    /**
     * Can be replaced or cleared at any time; each callback reads the field when it runs.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    // ------------------- C++  ---------------------------------------------------------------
    private native long nativeAddLocalPreview(int deviceId, long handle);
    /**
     * Returns the preview handle that addPreviewer stores in the widget; 0 is treated as failure
     * there.
     */
    private native long nativeAddRemotePreview(String account, int deviceId,
                                               long preWindowHandle, int width, int height);
    /**
     * Called only from mObserver, with the handle stored by addPreviewer.
     */
    private native int  nativeRemotePreviewShowAreaChanged(String userguid, int device_id,
                                                          long handle, int native_window_width,
                                                          int native_window_height);

    /**
     * Takes only the handle, so removePreviewer must call it before clearing the widget's stored
     * value.
     */
    private native void nativeRemovePreview(long handle);

    private native boolean nativeSwitchCamera();
    private native boolean nativeFrontFacingCameraIsActive();
    private native VideoFormat[] nativeGetBackFacingCameraFormats();
    private native VideoFormat[] nativeGetFrontFacingCameraFormats();
    private native VideoDeviceDescriptor[] nativeGetVideoDeviceDescriptors();
    private native VideoDeviceDescriptor nativeGetVideoDeviceDescriptor(int deviceId);
    private native VideoConfig nativeGetVideoConfig(int deviceId);
    private native int nativeSetVideoConfig(int deviceid, VideoConfig videoConfig);
    private native int nativeGetDeviceIdWithGuid(String device_guid);
    private native VideoConfig nativeGetVideoConfigWithGuid(String device_guid);
    private native int nativeSetVideoConfigWithGuid(String device_guid, VideoConfig videoConfig);
    private native int nativeSetVideoEncodeFrameRate(int deviceId, int frameRate);
    private native int nativeSetVideoEncodeQuality(int deviceId, int quality);
    private native int nativeSetVideoEncodeScale(int deviceId, double scale);
    private native int nativeSetVideoEncodeSize(int deviceId, int width, int height);
    private native Size[] nativeGetVideoEncodeSizes(int deviceId, VideoFormat frame_format);

    private native VideoEncodeLimits nativeGetVideoEncodeLimits();
    private native boolean nativeIsPreviewActivityDetection();
    private native void nativeEnablePreviewActivityDetection(boolean bEnable);

    private native int nativeEnableRemotePreview(String account, int user_id, boolean enable);
    private native boolean nativeGetRemotePreviewState(String account, int user_id);

    private native String nativeGetRemoteVideoShowName(String account, int deviceId);

    private native String nativeGetLocalVideoShowName(int deviceId);

    private native int nativeGetDegradationPreference();
    private native void nativeSetDegradationPreference(int degradePreType);

    private native void nativeSetQualityScale(float qualityScale);
    private native float nativeGetQualityScale();

    private native void nativeEnableSVCEncode(boolean bEnable);
    private native boolean nativeIsEnableSVCEncode();

    private native void nativeSetSVCBitStreamReceiveType(int type);
    private native int nativeGetSVCBitStreamReceiveType();

    private native void nativeEnableDebounceRender(boolean bEnable);
    private native boolean nativeIsDebounceRender();

    private native int nativeGetEncodeRCMode();
    private native void nativeSetEncodeRCMode(int mode);
}
