/*
 * Exposes the conference voice engine to Java as thin wrappers over native methods. Each public
 * toggle, setter and getter forwards its arguments to the matching private native method and
 * returns the result unchanged, with no Java-side cache of what was set. Native code calls back
 * into onDeviceChanged and onVoiceLevelNotify, which fan each event out to the Listener objects
 * registered through addObserver. The only Java-side logic is getCodecType, which splits one
 * packed int into two halves. The observer list is the only Java state; the constructor creates
 * it, so observers can be added as soon as the object exists.
 */
package org.lh2015.meeting.conf.api;

import android.util.Pair;

import org.chromium.base.ObserverList;
import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.conf.defines.AudioPlayoutDeviceDescriptor;
import org.lh2015.meeting.conf.defines.AudioRecordingDeviceDescriptor;

public class ConfVoice {

    /**
     * Starts at 0 and is never assigned by Java code in this class; native instance methods
     * receive this object and can reach the field from there.
     */
    private long nativeConfVoice = 0;

    /**
     * Both callbacks have empty defaults, so an implementer overrides only the events it cares
     * about.
     */
    public interface Listener {
        default void onAudioDeviceChanged() {}
        default void onVoiceLevelNotify(String audioIPCameraInput, String[] str, int[] value) {}
    }
    /**
     * Each native declaration backs the public wrapper of the same name without the native prefix.
     * The Disable* calls return nothing, while the Enable*, Set* and GetCodecType calls return an
     * int that the wrappers pass back without checking.
     */
    private native void nativeDisableExternalDataInput(boolean disable);
    private native void nativeDisableExternalDataInputLocalOutput(boolean disable);
    private native void nativeDisableIPCameraInput(boolean disable);
    private native void nativeDisableIPCameraInputLocalOutput(boolean disable);
    private native void nativeDisableIPStreamInput(boolean disable);
    private native void nativeDisableIPStreamInputLocalOutput(boolean disable);
    private native void nativeDisableMediaPlayerInput(boolean disable);
    private native void nativeDisableMediaPlayerInputLocalOutput(boolean disable);
    private native void nativeDisableMicrophone(boolean disable);
    private native void nativeDisablePlaybackInput(boolean disable);
    private native void nativeDisablePlaybackInputLocalOutput(boolean disable);
    private native void nativeDisableSpeaker(boolean disable);
    private native int nativeEnableAgc(boolean enable);
    private native int nativeEnableEc(boolean enable);
    private native int nativeEnableHighPassFilter(boolean enable);
    private native int nativeEnableNs(boolean enable);
    private native int nativeEnableSendCNG(boolean enable);
    private native int nativeEnableSoundTouch(boolean enable, int sdolSpeed);
    private native int nativeEnableVAD(boolean enable);
    private native int nativeGetCodecType();
    private native AudioPlayoutDeviceDescriptor nativeGetCurrentPlayoutDevice();
    private native AudioRecordingDeviceDescriptor nativeGetCurrentRecordingDevice();
    private native AudioPlayoutDeviceDescriptor[] nativeGetPlayoutDevices();
    private native double nativeGetPlayoutVolume();
    private native AudioRecordingDeviceDescriptor[] nativeGetRecordingDevices();
    private native double nativeGetRecordingVolume();
    private native int nativeGetVoiceIOMode();
    private native boolean nativeIsDisableExternalDataInput();
    private native boolean nativeIsDisableExternalDataInputLocalOutput();
    private native boolean nativeIsDisableIPCameraInput();
    private native boolean nativeIsDisableIPCameraInputLocalOutput();
    private native boolean nativeIsDisableIPStreamInput();
    private native boolean nativeIsDisableIPStreamInputLocalOutput();
    private native boolean nativeIsDisableMediaPlayerInput();
    private native boolean nativeIsDisableMediaPlayerInputLocalOutput();
    private native boolean nativeIsDisableMicrophone();
    private native boolean nativeIsDisablePlaybackInput();
    private native boolean nativeIsDisablePlaybackInputLocalOutput();
    private native boolean nativeIsDisableSpeaker();
    private native boolean nativeIsEnableAgc();
    private native boolean nativeIsEnableEc();
    private native boolean nativeIsEnableHighPassFilter();
    private native boolean nativeIsEnableNs();
    private native boolean nativeIsEnableSendCNG();
    private native boolean nativeIsEnableVAD();
    private native boolean nativeIsValidDelayMode(int delayMode, int delay);
    private native int nativeSetCodecType(int codecType, int codecBitrate);
    private native int nativeSetPlayoutDevice(AudioPlayoutDeviceDescriptor audioPlayoutDescriptor);
    private native int nativeSetPlayoutVolume(double playoutVolume);
    private native int nativeSetRecordingDevice(AudioRecordingDeviceDescriptor audioRecordingDescriptor);
    private native int nativeSetRecordingVolume(double recordingVolume);
    private native int nativeSetVoiceIOMode(int iomode);

    /**
     * Assigned only in the constructor; both native callbacks iterate it, so registration and
     * removal decide who hears device and voice-level events.
     */
    private ObserverList<Listener> mListeners;

    public ConfVoice() {
        mListeners = new ObserverList<Listener>();
    }

    /**
     * ObserverList ignores an observer that is already registered, so adding the same one twice
     * still delivers each event to it once.
     */
    public void addObserver(Listener observer) {
        mListeners.addObserver(observer);
    }

    /**
     * Drops every listener at once; later native callbacks still run but reach nobody.
     */
    public void clearObserver() {
        mListeners.clear();
    }

    /**
     * Each source has two separate switches, input and local output; setting one leaves its
     * partner alone, and the matching isDisable* getter reads the state back from native code.
     */
    public void disableExternalDataInput(boolean bDisable) {
        nativeDisableExternalDataInput(bDisable);
    }

    public void disableExternalDataInputLocalOutput(boolean bDisable) {
        nativeDisableExternalDataInputLocalOutput(bDisable);
    }

    public void disableIPCameraInput(boolean bDisable) {
        nativeDisableIPCameraInput(bDisable);
    }

    public void disableIPCameraInputLocalOutput(boolean bDisable) {
        nativeDisableIPCameraInputLocalOutput(bDisable);
    }

    public void disableIPStreamInput(boolean bDisable) {
        nativeDisableIPStreamInput(bDisable);
    }

    public void disableIPStreamInputLocalOutput(boolean bDisable) {
        nativeDisableIPStreamInputLocalOutput(bDisable);
    }

    public void disableMediaPlayerInput(boolean bDisable) {
        nativeDisableMediaPlayerInput(bDisable);
    }

    public void disableMediaPlayerInputLocalOutput(boolean bDisable) {
        nativeDisableMediaPlayerInputLocalOutput(bDisable);
    }

    public void disableMicrophone(boolean bDisable) {
        nativeDisableMicrophone(bDisable);
    }

    public void disablePlaybackInput(boolean bDisable) {
        nativeDisablePlaybackInput(bDisable);
    }

    public void disablePlaybackInputLocalOutput(boolean bDisable) {
        nativeDisablePlaybackInputLocalOutput(bDisable);
    }

    public void disableSpeaker(boolean bDisable) {
        nativeDisableSpeaker(bDisable);
    }

    /**
     * The int status comes straight from native code and is not interpreted here, so callers must
     * check it themselves; the same applies to the other enable* methods.
     */
    public int enableAgc(boolean enable) {
        return nativeEnableAgc(enable);
    }

    public int enableEc(boolean enable) {
        return nativeEnableEc(enable);
    }

    public int enableHighPassFilter(boolean enable) {
        return nativeEnableHighPassFilter(enable);
    }

    public int enableNs(boolean enable) {
        return nativeEnableNs(enable);
    }

    public int enableSendCNG(boolean enable) {
        return nativeEnableSendCNG(enable);
    }

    /**
     * sdolSpeed is passed to native code even when enable is false.
     */
    public int enableSoundTouch(boolean enable, int sdolSpeed) {
        return nativeEnableSoundTouch(enable, sdolSpeed);
    }

    public int enableVAD(boolean enable) {
        return nativeEnableVAD(enable);
    }

    /**
     * The packed value keeps one field in the low 16 bits and the other above them. For 0x00400003
     * the mask gives 3 and the shift gives 0x40 = 64, so the pair is (3, 64). The shift is
     * arithmetic, so if bit 31 is set the second value comes out negative.
     */
    public Pair<Integer, Integer> getCodecType() {
        int codecType = nativeGetCodecType();
        return new Pair<>(0x0000FFFF & codecType, codecType >> 16);
    }

    public AudioPlayoutDeviceDescriptor getCurrentPlayoutDevice() {
        return nativeGetCurrentPlayoutDevice();
    }

    public AudioRecordingDeviceDescriptor getCurrentRecordingDevice() {
        return nativeGetCurrentRecordingDevice();
    }

    /**
     * Nothing is cached; each call returns whatever array native code builds at that moment.
     */
    public AudioPlayoutDeviceDescriptor[] getPlayoutDevices() {
        return nativeGetPlayoutDevices();
    }

    public double getPlayoutVolume() {
        return nativeGetPlayoutVolume();
    }

    public AudioRecordingDeviceDescriptor[] getRecordingDevices() {
        return nativeGetRecordingDevices();
    }

    public double getRecordingVolume() {
        return nativeGetRecordingVolume();
    }

    public int getVoiceIOMode() {
        return nativeGetVoiceIOMode();
    }

    /**
     * These getters read state from native code, not a Java copy of the value last passed to the
     * disable* and enable* methods.
     */
    public boolean isDisableExternalDataInput() {
        return nativeIsDisableExternalDataInput();
    }

    public boolean isDisableExternalDataInputLocalOutput() {
        return nativeIsDisableExternalDataInputLocalOutput();
    }

    public boolean isDisableIPCameraInput() {
        return nativeIsDisableIPCameraInput();
    }

    public boolean isDisableIPCameraInputLocalOutput() {
        return nativeIsDisableIPCameraInputLocalOutput();
    }

    public boolean isDisableIPStreamInput() {
        return nativeIsDisableIPStreamInput();
    }

    public boolean isDisableIPStreamInputLocalOutput() {
        return nativeIsDisableIPStreamInputLocalOutput();
    }

    public boolean isDisableMediaPlayerInput() {
        return nativeIsDisableMediaPlayerInput();
    }

    public boolean isDisableMediaPlayerInputLocalOutput() {
        return nativeIsDisableMediaPlayerInputLocalOutput();
    }

    public boolean isDisableMicrophone() {
        return nativeIsDisableMicrophone();
    }

    public boolean isDisablePlaybackInput() {
        return nativeIsDisablePlaybackInput();
    }

    public boolean isDisablePlaybackInputLocalOutput() {
        return nativeIsDisablePlaybackInputLocalOutput();
    }

    public boolean isDisableSpeaker() {
        return nativeIsDisableSpeaker();
    }

    public boolean isEnableAgc() {
        return nativeIsEnableAgc();
    }

    public boolean isEnableEc() {
        return nativeIsEnableEc();
    }

    public boolean isEnableHighPassFilter() {
        return nativeIsEnableHighPassFilter();
    }

    public boolean isEnableNs() {
        return nativeIsEnableNs();
    }

    public boolean isEnableSendCNG() {
        return nativeIsEnableSendCNG();
    }

    public boolean isEnableVAD() {
        return nativeIsEnableVAD();
    }

    /**
     * Only checks the delayMode and delay combination; nothing in this method applies it.
     */
    public boolean isValidDelayMode(int delayMode, int delay) {
        return nativeIsValidDelayMode(delayMode, delay);
    }

    /**
     * Package-private and invoked from native code; every registered listener is called in turn on
     * the calling thread.
     */
    @CalledByNative
    void onDeviceChanged() {
        for (Listener l: mListeners) {
            l.onAudioDeviceChanged();
        }
    }

    @CalledByNative
    void onVoiceLevelNotify(String user, String[] pRemoteId, int[] pRemoteVoiceLevel) {
        for (Listener l: mListeners) {
            l.onVoiceLevelNotify(user, pRemoteId, pRemoteVoiceLevel);
        }
    }

    /**
     * Removing an observer that was never added leaves the list unchanged.
     */
    public void removeObserver(Listener observer) {
        mListeners.removeObserver(observer);
    }

    /**
     * The two values travel as separate arguments here, unlike the single packed int that
     * getCodecType unpacks.
     */
    public int setCodecType(int codecType, int codecBitrate) {
        return nativeSetCodecType(codecType, codecBitrate);
    }

    /**
     * The descriptor object goes to native code as is; choices usually come from
     * getPlayoutDevices, and the int result is not checked here.
     */
    public int setPlayoutDevice(AudioPlayoutDeviceDescriptor audioPlayoutDescriptor) {
        return nativeSetPlayoutDevice(audioPlayoutDescriptor);
    }

    public int setPlayoutVolume(double playoutVolume) {
        return nativeSetPlayoutVolume(playoutVolume);
    }

    public int setRecordingDevice(AudioRecordingDeviceDescriptor audioRecordingDescriptor) {
        return nativeSetRecordingDevice(audioRecordingDescriptor);
    }

    public int setRecordingVolume(double recordingVolume) {
        return nativeSetRecordingVolume(recordingVolume);
    }

    public int setVoiceIOMode(int ioMode) {
        return nativeSetVoiceIOMode(ioMode);
    }
}
