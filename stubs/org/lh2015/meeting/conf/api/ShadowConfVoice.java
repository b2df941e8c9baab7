// Stand-in for the native library "meeting": ConfVoice's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.common.Initializer;
import org.lh2015.meeting.conf.defines.AudioPlayoutDeviceDescriptor;
import org.lh2015.meeting.conf.defines.AudioRecordingDeviceDescriptor;
import org.lh2015.qrtc.QRtcAudioManager.AudioDevice;
import org.lh2015.qrtc.QRtcClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Setters keep their value for the getters. The audio devices are the routes that the RTC layer's
 * audio manager reports to the conference client (none while it is not started), in the order of
 * their numbers: one playout and one recording device each, the recording device's id being the
 * route's number, and the route the audio manager selected the default device. A device set
 * becomes current while listed (before, the default one), which the engine tells with
 * onDeviceChanged: a recording device is known by its id, a playout device, which carries no id,
 * by its default flag.
 */
@Implements(ConfVoice.class)
public class ShadowConfVoice {
    @RealObject
    private ConfVoice real;

    private final long voice = Engine.create();
    private static final Gson GSON = new Gson();
    private AudioDevice playoutDevice;
    private AudioDevice recordingDevice;

    /** The routes of the conference client's audio manager, by number. */
    private static List<AudioDevice> routes() {
        QRtcClient client = Initializer.getInstance().getQRtcClient();
        Set<AudioDevice> routes = client == null ? null : client.getAudioDevices();
        return routes == null ? List.of() : routes.stream().sorted().collect(Collectors.toList());
    }

    private static boolean isDefault(AudioDevice route) {
        return route == Initializer.getInstance().getQRtcClient().getSelectedAudioDevice();
    }

    private static AudioPlayoutDeviceDescriptor playout(AudioDevice route) {
        return route == null ? null : GSON.fromJson(GSON.toJsonTree(Map.of("defaultDevice", isDefault(route))), AudioPlayoutDeviceDescriptor.class);
    }

    private static AudioRecordingDeviceDescriptor recording(AudioDevice route) {
        return route == null ? null : GSON.fromJson(
                GSON.toJsonTree(Map.of("id", route.ordinal(), "defaultDevice", isDefault(route))), AudioRecordingDeviceDescriptor.class);
    }

    /** The route set while it is listed, else the default one; null when there is none. */
    private static AudioDevice current(AudioDevice set) {
        List<AudioDevice> routes = routes();
        return set != null && routes.contains(set) ? set : routes.stream().filter(ShadowConfVoice::isDefault).findFirst().orElse(null);
    }

    @Implementation
    protected void nativeDisableExternalDataInput(boolean disable) {
        Engine.set(voice, "disableExternalDataInput", disable);
    }

    @Implementation
    protected boolean nativeIsDisableExternalDataInput() {
        return Engine.get(voice, "disableExternalDataInput", false);
    }

    @Implementation
    protected void nativeDisableExternalDataInputLocalOutput(boolean disable) {
        Engine.set(voice, "disableExternalDataInputLocalOutput", disable);
    }

    @Implementation
    protected boolean nativeIsDisableExternalDataInputLocalOutput() {
        return Engine.get(voice, "disableExternalDataInputLocalOutput", false);
    }

    @Implementation
    protected void nativeDisableIPCameraInput(boolean disable) {
        Engine.set(voice, "disableIPCameraInput", disable);
    }

    @Implementation
    protected boolean nativeIsDisableIPCameraInput() {
        return Engine.get(voice, "disableIPCameraInput", false);
    }

    @Implementation
    protected void nativeDisableIPCameraInputLocalOutput(boolean disable) {
        Engine.set(voice, "disableIPCameraInputLocalOutput", disable);
    }

    @Implementation
    protected boolean nativeIsDisableIPCameraInputLocalOutput() {
        return Engine.get(voice, "disableIPCameraInputLocalOutput", false);
    }

    @Implementation
    protected void nativeDisableIPStreamInput(boolean disable) {
        Engine.set(voice, "disableIPStreamInput", disable);
    }

    @Implementation
    protected boolean nativeIsDisableIPStreamInput() {
        return Engine.get(voice, "disableIPStreamInput", false);
    }

    @Implementation
    protected void nativeDisableIPStreamInputLocalOutput(boolean disable) {
        Engine.set(voice, "disableIPStreamInputLocalOutput", disable);
    }

    @Implementation
    protected boolean nativeIsDisableIPStreamInputLocalOutput() {
        return Engine.get(voice, "disableIPStreamInputLocalOutput", false);
    }

    @Implementation
    protected void nativeDisableMediaPlayerInput(boolean disable) {
        Engine.set(voice, "disableMediaPlayerInput", disable);
    }

    @Implementation
    protected boolean nativeIsDisableMediaPlayerInput() {
        return Engine.get(voice, "disableMediaPlayerInput", false);
    }

    @Implementation
    protected void nativeDisableMediaPlayerInputLocalOutput(boolean disable) {
        Engine.set(voice, "disableMediaPlayerInputLocalOutput", disable);
    }

    @Implementation
    protected boolean nativeIsDisableMediaPlayerInputLocalOutput() {
        return Engine.get(voice, "disableMediaPlayerInputLocalOutput", false);
    }

    @Implementation
    protected void nativeDisableMicrophone(boolean disable) {
        Engine.set(voice, "disableMicrophone", disable);
    }

    @Implementation
    protected boolean nativeIsDisableMicrophone() {
        return Engine.get(voice, "disableMicrophone", false);
    }

    @Implementation
    protected void nativeDisablePlaybackInput(boolean disable) {
        Engine.set(voice, "disablePlaybackInput", disable);
    }

    @Implementation
    protected boolean nativeIsDisablePlaybackInput() {
        return Engine.get(voice, "disablePlaybackInput", false);
    }

    @Implementation
    protected void nativeDisablePlaybackInputLocalOutput(boolean disable) {
        Engine.set(voice, "disablePlaybackInputLocalOutput", disable);
    }

    @Implementation
    protected boolean nativeIsDisablePlaybackInputLocalOutput() {
        return Engine.get(voice, "disablePlaybackInputLocalOutput", false);
    }

    @Implementation
    protected void nativeDisableSpeaker(boolean disable) {
        Engine.set(voice, "disableSpeaker", disable);
    }

    @Implementation
    protected boolean nativeIsDisableSpeaker() {
        return Engine.get(voice, "disableSpeaker", false);
    }

    @Implementation
    protected int nativeEnableAgc(boolean enable) {
        Engine.set(voice, "enableAgc", enable);
        return 0;
    }

    @Implementation
    protected boolean nativeIsEnableAgc() {
        return Engine.get(voice, "enableAgc", false);
    }

    @Implementation
    protected int nativeEnableEc(boolean enable) {
        Engine.set(voice, "enableEc", enable);
        return 0;
    }

    @Implementation
    protected boolean nativeIsEnableEc() {
        return Engine.get(voice, "enableEc", false);
    }

    @Implementation
    protected int nativeEnableHighPassFilter(boolean enable) {
        Engine.set(voice, "enableHighPassFilter", enable);
        return 0;
    }

    @Implementation
    protected boolean nativeIsEnableHighPassFilter() {
        return Engine.get(voice, "enableHighPassFilter", false);
    }

    @Implementation
    protected int nativeEnableNs(boolean enable) {
        Engine.set(voice, "enableNs", enable);
        return 0;
    }

    @Implementation
    protected boolean nativeIsEnableNs() {
        return Engine.get(voice, "enableNs", false);
    }

    @Implementation
    protected int nativeEnableSendCNG(boolean enable) {
        Engine.set(voice, "enableSendCNG", enable);
        return 0;
    }

    @Implementation
    protected boolean nativeIsEnableSendCNG() {
        return Engine.get(voice, "enableSendCNG", false);
    }

    @Implementation
    protected int nativeEnableVAD(boolean enable) {
        Engine.set(voice, "enableVAD", enable);
        return 0;
    }

    @Implementation
    protected boolean nativeIsEnableVAD() {
        return Engine.get(voice, "enableVAD", false);
    }

    @Implementation
    protected int nativeSetPlayoutVolume(double volume) {
        Engine.set(voice, "playoutVolume", volume);
        return 0;
    }

    @Implementation
    protected double nativeGetPlayoutVolume() {
        return Engine.get(voice, "playoutVolume", 0.0);
    }

    @Implementation
    protected int nativeSetRecordingVolume(double volume) {
        Engine.set(voice, "recordingVolume", volume);
        return 0;
    }

    @Implementation
    protected double nativeGetRecordingVolume() {
        return Engine.get(voice, "recordingVolume", 0.0);
    }

    /** The codec type in the low 16 bits and its bitrate in the high 16 bits, as getCodecType reads them. */
    @Implementation
    protected int nativeSetCodecType(int codecType, int codecBitrate) {
        Engine.set(voice, "codecType", codecBitrate << 16 | codecType & 0xFFFF);
        return 0;
    }

    @Implementation
    protected int nativeGetCodecType() {
        return Engine.get(voice, "codecType", 0);
    }

    @Implementation
    protected int nativeSetVoiceIOMode(int iomode) {
        Engine.set(voice, "voiceIOMode", iomode);
        return 0;
    }

    @Implementation
    protected int nativeGetVoiceIOMode() {
        return Engine.get(voice, "voiceIOMode", 0);
    }

    @Implementation
    protected int nativeEnableSoundTouch(boolean enable, int sdolSpeed) {
        Engine.set(voice, "soundTouch", enable);
        Engine.set(voice, "soundTouchSpeed", sdolSpeed);
        return 0;
    }

    /** A delay mode and delay are valid when neither is negative; the engine's own ranges per mode are not known here. */
    @Implementation
    protected boolean nativeIsValidDelayMode(int delayMode, int delay) {
        return delayMode >= 0 && delay >= 0;
    }

    @Implementation
    protected int nativeSetPlayoutDevice(AudioPlayoutDeviceDescriptor audioPlayoutDescriptor) {
        AudioDevice route = audioPlayoutDescriptor == null ? null : routes().stream()
                .filter(r -> isDefault(r) == audioPlayoutDescriptor.isDefaultDevice()).findFirst().orElse(null);
        if (route == null) {
            return -1;
        }
        playoutDevice = route;
        Engine.post(real::onDeviceChanged);
        return 0;
    }

    @Implementation
    protected AudioPlayoutDeviceDescriptor[] nativeGetPlayoutDevices() {
        return routes().stream().map(ShadowConfVoice::playout).toArray(AudioPlayoutDeviceDescriptor[]::new);
    }

    @Implementation
    protected AudioPlayoutDeviceDescriptor nativeGetCurrentPlayoutDevice() {
        return playout(current(playoutDevice));
    }

    @Implementation
    protected int nativeSetRecordingDevice(AudioRecordingDeviceDescriptor audioRecordingDescriptor) {
        AudioDevice route = audioRecordingDescriptor == null ? null : routes().stream()
                .filter(r -> r.ordinal() == audioRecordingDescriptor.getId()).findFirst().orElse(null);
        if (route == null) {
            return -1;
        }
        recordingDevice = route;
        Engine.post(real::onDeviceChanged);
        return 0;
    }

    @Implementation
    protected AudioRecordingDeviceDescriptor[] nativeGetRecordingDevices() {
        return routes().stream().map(ShadowConfVoice::recording).toArray(AudioRecordingDeviceDescriptor[]::new);
    }

    @Implementation
    protected AudioRecordingDeviceDescriptor nativeGetCurrentRecordingDevice() {
        return recording(current(recordingDevice));
    }
}
