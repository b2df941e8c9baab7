/*
 * Drives audio routing through the call lifecycle create, start, then stop. start saves the
 * current mode and speaker state, enters communication mode, computes the routing and registers
 * for headset plugs. stop unregisters, restores what start saved and drops the listener.
 * updateAudioDeviceState is the one place that rebuilds the available set and the selection, from
 * the earpiece feature, the headset flag, the user's choice and the default. It turns the speaker
 * on or off and tells the listener only when something changed.
 */
package org.lh2015.qrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Routes call audio through android.media.AudioManager. The speaker phone is always available,
 * the earpiece on devices with telephony, and a wired headset while one is plugged in. A plugged
 * headset is used unless the user selected another device; otherwise the default device is used.
 */
public class QRtcAudioManager {
    private static final String TAG = "QRtcAudioManager";

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE }

    /**
     * Told the selected device and the set available, whenever either changes.
     */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    private final boolean hasEarpiece;
    private AudioManagerEvents audioManagerEvents;
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    /**
     * Null means no user choice; cleared whenever the chosen device stops being available.
     */
    private AudioDevice userSelectedAudioDevice;
    /**
     * Null until the first update, so the first update always counts as a change.
     */
    private AudioDevice selectedAudioDevice;
    /**
     * Replaced rather than changed, so it can be compared with equals against the new set.
     */
    private Set<AudioDevice> audioDevices = new HashSet<>();
    private boolean hasWiredHeadset;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;

    /**
     * The sticky headset broadcast arrives right after registration, so it also gives the state
     * at start.
     */
    private final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without a "state" extra counts as unplugged.
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
            updateAudioDeviceState();
        }
    };

    private QRtcAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        hasEarpiece = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static QRtcAudioManager create(Context context) {
        return new QRtcAudioManager(context);
    }

    /**
     * Saves the audio mode and speaker state that stop restores, then switches to communication
     * mode and routes to the device chosen.
     */
    public void start(AudioManagerEvents audioManagerEvents) {
        // Must be set before updateAudioDeviceState, which calls the listener whenever the state
        // changes.
        this.audioManagerEvents = audioManagerEvents;
        // Read before setMode, so stop restores the values from before the call.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        updateAudioDeviceState();
        // Registered after the first update; the sticky broadcast then updates again if a headset
        // is plugged.
        context.registerReceiver(wiredHeadsetReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
    }

    public void stop() {
        // stop must follow start, because unregistering a receiver that is not registered throws
        // IllegalArgumentException. Unregistering first means no headset broadcast can reach
        // updateAudioDeviceState after the listener is cleared.
        context.unregisterReceiver(wiredHeadsetReceiver);
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMode(savedAudioMode);
        audioManagerEvents = null;
    }

    public Set<AudioDevice> getAudioDevices() {
        // A copy, so callers cannot change the internal set.
        return new HashSet<>(audioDevices);
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    /**
     * A device that is not available is ignored.
     */
    public void selectAudioDevice(AudioDevice device) {
        // Before start the set is empty, so every selection is rejected.
        if (!audioDevices.contains(device)) {
            Log.e(TAG, "Can not select " + device + " from available " + audioDevices);
            return;
        }
        userSelectedAudioDevice = device;
        updateAudioDeviceState();
    }

    /**
     * Only the speaker phone and the earpiece can be the default; a device that is not available
     * is ignored.
     */
    public void setDefaultAudioDevice(AudioDevice defaultDevice) {
        if (!audioDevices.contains(defaultDevice)) {
            Log.e(TAG, "Can not select " + defaultDevice + " from available " + audioDevices);
            return;
        }
        // WIRED_HEADSET passes the availability check but becomes SPEAKER_PHONE here.
        if (defaultDevice == AudioDevice.EARPIECE) {
            defaultAudioDevice = AudioDevice.EARPIECE;
        } else {
            defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
        }
        updateAudioDeviceState();
    }

    private void updateAudioDeviceState() {
        Set<AudioDevice> newAudioDevices = new HashSet<>();
        newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
        if (hasEarpiece) {
            newAudioDevices.add(AudioDevice.EARPIECE);
        }
        if (hasWiredHeadset) {
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        }
        // contains(null) is false, so a null choice stays null. A chosen headset that was
        // unplugged falls back to the rules below.
        if (!newAudioDevices.contains(userSelectedAudioDevice)) {
            userSelectedAudioDevice = null;
        }
        AudioDevice newSelectedAudioDevice;
        // Priority is the user's choice, then a plugged headset, then the default. Example: with a
        // headset plugged and no choice, WIRED_HEADSET is selected; after unplugging, the default
        // SPEAKER_PHONE is.
        if (userSelectedAudioDevice != null) {
            newSelectedAudioDevice = userSelectedAudioDevice;
        } else if (hasWiredHeadset) {
            newSelectedAudioDevice = AudioDevice.WIRED_HEADSET;
        } else {
            newSelectedAudioDevice = defaultAudioDevice;
        }
        // Nothing changed, so the speaker is not touched and the listener is not told twice.
        if (newSelectedAudioDevice == selectedAudioDevice && newAudioDevices.equals(audioDevices)) {
            return;
        }
        audioDevices = newAudioDevices;
        selectedAudioDevice = newSelectedAudioDevice;
        // Only the speaker phone turns the speaker on; the earpiece and a headset both need it
        // off.
        audioManager.setSpeakerphoneOn(selectedAudioDevice == AudioDevice.SPEAKER_PHONE);
        Log.d(TAG, "Audio device: " + selectedAudioDevice + ", available: " + audioDevices);
        audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, getAudioDevices());
    }
}
