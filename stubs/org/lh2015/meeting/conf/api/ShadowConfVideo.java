// Stand-in for the native library "meeting": ConfVideo's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import android.util.Size;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.ConfError;
import org.lh2015.meeting.conf.defines.VideoConfig;
import org.lh2015.meeting.conf.defines.VideoDeviceDescriptor;
import org.lh2015.meeting.conf.defines.VideoEncodeLimits;
import org.lh2015.meeting.conf.defines.VideoFormat;
import org.lh2015.qrtc.QRtcClient;
import org.lh2015.qrtc.ShadowQRtcFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Setters keep their value for the getters; a device's config is kept by its GUID, whether given
 * by id or GUID, and the encode setters change it. The video devices are the cameras of the RTC
 * layer's capturer factory, numbered in its order and known by their names as GUIDs, then the file
 * cameras, known by their paths; a device removed before init, or a file camera removed, keeps its
 * id empty; a removed file camera's config goes with it. A known device's config has the defaults
 * until set. Formats come from the capturer factory, filled in as Gson fills the defines; a file
 * camera has none here.
 */
@Implements(ConfVideo.class)
public class ShadowConfVideo {
    private static final Gson GSON = new Gson();

    @RealObject
    private ConfVideo real;

    private final long video = Engine.create();
    private final HashMap<String, VideoConfig> configs = new HashMap<>();
    private final HashMap<String, Double> encodeScales = new HashMap<>();
    private final HashMap<String, Boolean> remotePreviews = new HashMap<>();

    /** The GUIDs of the video devices by id; null where a device was removed. */
    static List<String> devices() {
        List<String> devices = new ArrayList<>(ShadowQRtcFactory.getDeviceNames());
        devices.addAll(ShadowConfBase.fileCameraIds);
        devices.replaceAll(guid -> ShadowConfBase.removedDevices.contains(guid) ? null : guid);
        return devices;
    }

    /** The GUID of the device of that id; null when there is none. */
    public static String guid(int deviceId) {
        List<String> devices = devices();
        return deviceId < 0 || deviceId >= devices.size() ? null : devices.get(deviceId);
    }

    /** The id of the device of that GUID; -1 when there is none. */
    static int deviceId(String guid) {
        return guid == null ? -1 : devices().indexOf(guid);
    }

    static List<Integer> deviceIds() {
        List<String> devices = devices();
        return IntStream.range(0, devices.size()).filter(id -> devices.get(id) != null).boxed().collect(Collectors.toList());
    }

    /** The devices the self attendee has: those not disabled before init. */
    private static List<Integer> validDeviceIds() {
        return deviceIds().stream().filter(id -> !ShadowConfBase.disabledDevices.contains(guid(id))).collect(Collectors.toList());
    }

    /** The device switched to in the conference or made main before init, else the self attendee's first; -1 when it has none. */
    static int mainDeviceId() {
        List<Integer> valid = validDeviceIds();
        int main = deviceId(Engine.get(ShadowConfClient.conf, "mainVideo", ShadowConfBase.mainDevice));
        return valid.contains(main) ? main : valid.isEmpty() ? -1 : valid.get(0);
    }

    /** The self attendee's video devices and main one, as the device list has them. */
    static void selfDevices(long attendee) {
        Engine.set(attendee, "VideoDevices", new ArrayList<>(validDeviceIds()));
        Engine.set(attendee, "MasterVideoDeviceId", mainDeviceId());
    }

    /** The name the device shows: its show name, else its device name, else a file camera's name; empty when none. */
    static String showName(String guid) {
        for (String name : new String[] {ShadowConfBase.showNames.get(guid), ShadowConfBase.deviceNames.get(guid), ShadowConfBase.fileCameras.get(guid)}) {
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    private static VideoFormat[] formats(String guid) {
        if (!ShadowQRtcFactory.getDeviceNames().contains(guid)) {
            return new VideoFormat[0];
        }
        return ShadowQRtcFactory.getCameraSupportedFormats(guid).stream()
                .map(f -> Map.of("width", f.width, "height", f.height, "framerate", f.maxFramerate / 1000))
                .map(format -> GSON.fromJson(GSON.toJsonTree(format), VideoFormat.class))
                .toArray(VideoFormat[]::new);
    }

    private static VideoFormat[] cameraFormats(boolean front) {
        for (String deviceName : ShadowQRtcFactory.getDeviceNames()) {
            if (ShadowQRtcFactory.isFrontFacing(deviceName) == front && deviceId(deviceName) >= 0) {
                return formats(deviceName);
            }
        }
        return new VideoFormat[0];
    }

    @Implementation
    protected VideoDeviceDescriptor nativeGetVideoDeviceDescriptor(int deviceId) {
        String guid = guid(deviceId);
        return guid == null ? null : GSON.fromJson(
                GSON.toJsonTree(Map.of("id_device", deviceId, "formats", formats(guid))), VideoDeviceDescriptor.class);
    }

    @Implementation
    protected VideoDeviceDescriptor[] nativeGetVideoDeviceDescriptors() {
        return deviceIds().stream().map(this::nativeGetVideoDeviceDescriptor).toArray(VideoDeviceDescriptor[]::new);
    }

    @Implementation
    protected VideoFormat[] nativeGetFrontFacingCameraFormats() {
        return cameraFormats(true);
    }

    @Implementation
    protected VideoFormat[] nativeGetBackFacingCameraFormats() {
        return cameraFormats(false);
    }

    /** The sizes of the device's formats that fit in the given format, largest first. */
    @Implementation
    protected Size[] nativeGetVideoEncodeSizes(int deviceId, VideoFormat frameFormat) {
        String guid = guid(deviceId);
        return Arrays.stream(guid == null ? new VideoFormat[0] : formats(guid))
                .filter(f -> frameFormat == null || f.getWidth() <= frameFormat.getWidth() && f.getHeight() <= frameFormat.getHeight())
                .map(f -> new Size(f.getWidth(), f.getHeight())).distinct()
                .sorted(Comparator.comparingInt((Size size) -> size.getWidth() * size.getHeight()).reversed())
                .toArray(Size[]::new);
    }

    /** The highest frame rate of the devices' formats; null when no device has a format. */
    @Implementation
    protected VideoEncodeLimits nativeGetVideoEncodeLimits() {
        OptionalInt max = deviceIds().stream().flatMap(id -> Arrays.stream(formats(guid(id)))).mapToInt(VideoFormat::getFrameRate).max();
        return max.isEmpty() ? null : GSON.fromJson(GSON.toJsonTree(Map.of("max_framerate", max.getAsInt())), VideoEncodeLimits.class);
    }

    @Implementation
    protected int nativeGetDeviceIdWithGuid(String device_guid) {
        return deviceId(device_guid);
    }

    @Implementation
    protected int nativeSetVideoConfig(int deviceid, VideoConfig videoConfig) {
        return nativeSetVideoConfigWithGuid(guid(deviceid), videoConfig);
    }

    @Implementation
    protected VideoConfig nativeGetVideoConfig(int deviceId) {
        return config(deviceId);
    }

    @Implementation
    protected int nativeSetVideoConfigWithGuid(String device_guid, VideoConfig videoConfig) {
        if (deviceId(device_guid) < 0 || videoConfig != null && !isQuality(videoConfig.getEncodeQuality())) {
            return -1;
        }
        configs.put(device_guid, videoConfig);
        return 0;
    }

    @Implementation
    protected VideoConfig nativeGetVideoConfigWithGuid(String device_guid) {
        return config(deviceId(device_guid));
    }

    /** A removed file camera's config goes with it. */
    void forget(String guid) {
        configs.remove(guid);
        encodeScales.remove(guid);
    }

    /** The config of the device of that id, made when first read or changed; null when there is no such device. */
    private VideoConfig config(int deviceId) {
        String guid = guid(deviceId);
        return guid == null ? null : configs.computeIfAbsent(guid, g -> new VideoConfig());
    }

    @Implementation
    protected int nativeSetVideoEncodeSize(int deviceId, int width, int height) {
        VideoConfig config = config(deviceId);
        if (config == null) {
            return -1;
        }
        config.setEncodeWidth(width);
        config.setEncodeHeight(height);
        return 0;
    }

    @Implementation
    protected int nativeSetVideoEncodeFrameRate(int deviceId, int frameRate) {
        VideoConfig config = config(deviceId);
        if (config == null) {
            return -1;
        }
        config.setEncodeFrameRate(frameRate);
        return 0;
    }

    /** An encode quality is in [1, 100]. */
    private static boolean isQuality(int quality) {
        return quality >= 1 && quality <= 100;
    }

    @Implementation
    protected int nativeSetVideoEncodeQuality(int deviceId, int quality) {
        VideoConfig config = config(deviceId);
        if (config == null || !isQuality(quality)) {
            return -1;
        }
        config.setEncodeQuality(quality);
        return 0;
    }

    /**
     * The encode size becomes the capture size scaled: the config's capture format, else the
     * device's largest format; a device with neither keeps the scale only.
     */
    @Implementation
    protected int nativeSetVideoEncodeScale(int deviceId, double scale) {
        VideoConfig config = config(deviceId);
        if (config == null || !(scale >= 0.25 && scale <= 4.0)) {
            return -1;
        }
        encodeScales.put(guid(deviceId), scale);
        VideoFormat capture = config.getCaptureFormat();
        if (capture == null) {
            capture = Arrays.stream(formats(guid(deviceId))).max(Comparator.comparingInt(f -> f.getWidth() * f.getHeight())).orElse(null);
        }
        if (capture != null) {
            config.setEncodeWidth((int) Math.round(capture.getWidth() * scale));
            config.setEncodeHeight((int) Math.round(capture.getHeight() * scale));
        }
        return 0;
    }

    /** The engine switches the RTC layer's camera, then tells the devices switched from and to and the new facing. */
    @Implementation
    protected boolean nativeSwitchCamera() {
        if (!ShadowQRtcFactory.built()) {
            return false;
        }
        int from = deviceId(ShadowQRtcFactory.activeCamera());
        boolean switched = QRtcClient.switchCamera();
        if (switched) {
            int to = deviceId(ShadowQRtcFactory.activeCamera());
            boolean front = QRtcClient.frontFacingCameraIsActive();
            Engine.post(() -> real.onSwitchCamera(from, to, front));
        }
        return switched;
    }

    @Implementation
    protected boolean nativeFrontFacingCameraIsActive() {
        return ShadowQRtcFactory.built() && QRtcClient.frontFacingCameraIsActive();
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

    /** A remote preview's window changed its size. */
    @Implementation
    protected int nativeRemotePreviewShowAreaChanged(String userguid, int device_id, long handle, int width, int height) {
        if (!previews.contains(handle)) {
            return -1;
        }
        Engine.set(handle, "showArea", List.of(width, height));
        return 0;
    }

    /** Whether the remote device's video is previewed, kept per attendee and device. */
    @Implementation
    protected int nativeEnableRemotePreview(String account, int deviceId, boolean enable) {
        if (ConfClient.getInstance().confBase().getAttendee(account) == null) {
            return ConfError.ERR_USER_NO_EXIST;
        }
        remotePreviews.put(account + "/" + deviceId, enable);
        return 0;
    }

    @Implementation
    protected boolean nativeGetRemotePreviewState(String account, int deviceId) {
        return remotePreviews.getOrDefault(account + "/" + deviceId, false);
    }

    /** The engine answers a string, empty when the device has no name. */
    @Implementation
    protected String nativeGetLocalVideoShowName(int deviceId) {
        String guid = guid(deviceId);
        return guid == null ? "" : showName(guid);
    }

    /** Nothing here gives the engine a remote device's show name. */
    @Implementation
    protected String nativeGetRemoteVideoShowName(String account, int deviceId) {
        return "";
    }
}
