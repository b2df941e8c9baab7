// Stand-in for the native library "meeting": ConfVideo's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.VideoConfig;
import org.lh2015.meeting.conf.defines.VideoDeviceDescriptor;
import org.lh2015.meeting.conf.defines.VideoFormat;
import org.lh2015.qrtc.QRtcClient;
import org.lh2015.qrtc.ShadowQRtcFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Setters keep their value for the getters, configs are kept by device id and by GUID, and the
 * encode setters change the device's config. The video devices are the cameras of the RTC layer's
 * capturer factory, numbered in its order and known by their names as GUIDs; their formats come
 * from it too, filled in as Gson fills the defines.
 */
@Implements(ConfVideo.class)
public class ShadowConfVideo {
    private static final Gson GSON = new Gson();

    @RealObject
    private ConfVideo real;

    private final long video = Engine.create();
    private final HashMap<Integer, VideoConfig> configs = new HashMap<>();
    private final HashMap<String, VideoConfig> guidConfigs = new HashMap<>();

    private static VideoFormat[] formats(String deviceName) {
        return ShadowQRtcFactory.getCameraSupportedFormats(deviceName).stream()
                .map(f -> Map.of("width", f.width, "height", f.height, "framerate", f.maxFramerate / 1000))
                .map(format -> GSON.fromJson(GSON.toJsonTree(format), VideoFormat.class))
                .toArray(VideoFormat[]::new);
    }

    private static VideoFormat[] cameraFormats(boolean front) {
        for (String deviceName : ShadowQRtcFactory.getDeviceNames()) {
            if (ShadowQRtcFactory.isFrontFacing(deviceName) == front) {
                return formats(deviceName);
            }
        }
        return new VideoFormat[0];
    }

    @Implementation
    protected VideoDeviceDescriptor nativeGetVideoDeviceDescriptor(int deviceId) {
        List<String> names = ShadowQRtcFactory.getDeviceNames();
        return deviceId < 0 || deviceId >= names.size() ? null : GSON.fromJson(
                GSON.toJsonTree(Map.of("id_device", deviceId, "formats", formats(names.get(deviceId)))), VideoDeviceDescriptor.class);
    }

    @Implementation
    protected VideoDeviceDescriptor[] nativeGetVideoDeviceDescriptors() {
        VideoDeviceDescriptor[] descriptors = new VideoDeviceDescriptor[ShadowQRtcFactory.getDeviceNames().size()];
        Arrays.setAll(descriptors, this::nativeGetVideoDeviceDescriptor);
        return descriptors;
    }

    @Implementation
    protected VideoFormat[] nativeGetFrontFacingCameraFormats() {
        return cameraFormats(true);
    }

    @Implementation
    protected VideoFormat[] nativeGetBackFacingCameraFormats() {
        return cameraFormats(false);
    }

    @Implementation
    protected int nativeGetDeviceIdWithGuid(String device_guid) {
        return ShadowQRtcFactory.getDeviceNames().indexOf(device_guid);
    }

    @Implementation
    protected int nativeSetVideoConfig(int deviceid, VideoConfig videoConfig) {
        configs.put(deviceid, videoConfig);
        return 0;
    }

    @Implementation
    protected VideoConfig nativeGetVideoConfig(int deviceId) {
        return configs.get(deviceId);
    }

    @Implementation
    protected int nativeSetVideoConfigWithGuid(String device_guid, VideoConfig videoConfig) {
        guidConfigs.put(device_guid, videoConfig);
        return 0;
    }

    @Implementation
    protected VideoConfig nativeGetVideoConfigWithGuid(String device_guid) {
        return guidConfigs.get(device_guid);
    }

    @Implementation
    protected int nativeSetVideoEncodeSize(int deviceId, int width, int height) {
        configs.computeIfAbsent(deviceId, id -> new VideoConfig()).setEncodeWidth(width);
        configs.get(deviceId).setEncodeHeight(height);
        return 0;
    }

    @Implementation
    protected int nativeSetVideoEncodeFrameRate(int deviceId, int frameRate) {
        configs.computeIfAbsent(deviceId, id -> new VideoConfig()).setEncodeFrameRate(frameRate);
        return 0;
    }

    @Implementation
    protected int nativeSetVideoEncodeQuality(int deviceId, int quality) {
        configs.computeIfAbsent(deviceId, id -> new VideoConfig()).setEncodeQuality(quality);
        return 0;
    }

    /** The engine switches the RTC layer's camera, then tells the new facing. */
    @Implementation
    protected boolean nativeSwitchCamera() {
        boolean switched = QRtcClient.switchCamera();
        Engine.post(() -> real.onSwitchCamera(0, 0, QRtcClient.frontFacingCameraIsActive()));
        return switched;
    }

    @Implementation
    protected boolean nativeFrontFacingCameraIsActive() {
        return QRtcClient.frontFacingCameraIsActive();
    }

    @Implementation
    protected void nativeSetEncodeRCMode(int mode) {
        Engine.set(video, "encodeRCMode", mode);
    }

    @Implementation
    protected int nativeGetEncodeRCMode() {
        return Engine.get(video, "encodeRCMode", 0);
    }

    @Implementation
    protected void nativeSetDegradationPreference(int degradePreType) {
        Engine.set(video, "degradationPreference", degradePreType);
    }

    @Implementation
    protected int nativeGetDegradationPreference() {
        return Engine.get(video, "degradationPreference", 0);
    }

    @Implementation
    protected void nativeSetQualityScale(float qualityScale) {
        Engine.set(video, "qualityScale", qualityScale);
    }

    @Implementation
    protected float nativeGetQualityScale() {
        return Engine.get(video, "qualityScale", 0f);
    }

    @Implementation
    protected void nativeSetSVCBitStreamReceiveType(int type) {
        Engine.set(video, "sVCBitStreamReceiveType", type);
    }

    @Implementation
    protected int nativeGetSVCBitStreamReceiveType() {
        return Engine.get(video, "sVCBitStreamReceiveType", 0);
    }

    @Implementation
    protected void nativeEnableSVCEncode(boolean bEnable) {
        Engine.set(video, "svcEncode", bEnable);
    }

    @Implementation
    protected boolean nativeIsEnableSVCEncode() {
        return Engine.get(video, "svcEncode", false);
    }

    @Implementation
    protected void nativeEnableDebounceRender(boolean bEnable) {
        Engine.set(video, "debounceRender", bEnable);
    }

    @Implementation
    protected boolean nativeIsDebounceRender() {
        return Engine.get(video, "debounceRender", false);
    }

    @Implementation
    protected void nativeEnablePreviewActivityDetection(boolean bEnable) {
        Engine.set(video, "previewActivityDetection", bEnable);
    }

    @Implementation
    protected boolean nativeIsPreviewActivityDetection() {
        return Engine.get(video, "previewActivityDetection", false);
    }

    /** The previews the engine draws, by handle, each with its attendee and device. */
    public final ArrayList<Long> previews = new ArrayList<>();

    private long preview(String account, int deviceId) {
        long preview = Engine.create();
        Engine.set(preview, "account", account);
        Engine.set(preview, "deviceId", deviceId);
        previews.add(preview);
        return preview;
    }

    @Implementation
    protected long nativeAddLocalPreview(int deviceId, long handle) {
        return preview(null, deviceId);
    }

    @Implementation
    protected long nativeAddRemotePreview(String account, int deviceId, long preWindowHandle, int width, int height) {
        return preview(account, deviceId);
    }

    @Implementation
    protected void nativeRemovePreview(long handle) {
        previews.remove(handle);
        Engine.free(handle);
    }

    /** The name given to the camera's GUID before init; the engine answers a string, empty when none was. */
    @Implementation
    protected String nativeGetLocalVideoShowName(int deviceId) {
        List<String> names = ShadowQRtcFactory.getDeviceNames();
        return deviceId < 0 || deviceId >= names.size() ? "" : ShadowConfBase.showNames.getOrDefault(names.get(deviceId), "");
    }

    /** Nothing here gives the engine a remote device's show name. */
    @Implementation
    protected String nativeGetRemoteVideoShowName(String account, int deviceId) {
        return "";
    }
}
