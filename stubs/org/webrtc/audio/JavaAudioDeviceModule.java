// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc.audio;

import android.content.Context;

/**
 * The audio device module over Java's AudioRecord and AudioTrack, which the native engine drives.
 * The stand-in has no native module, so its pointer is 0 and nothing takes up the builder's
 * settings or raises its callbacks.
 */
public class JavaAudioDeviceModule implements AudioDeviceModule {
  public enum AudioRecordStartErrorCode {}

  public enum AudioTrackStartErrorCode {}

  public interface AudioRecordErrorCallback {
    void onWebRtcAudioRecordInitError(String errorMessage);

    void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioRecordError(String errorMessage);
  }

  public interface AudioTrackErrorCallback {
    void onWebRtcAudioTrackInitError(String errorMessage);

    void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioTrackError(String errorMessage);
  }

  public interface AudioRecordStateCallback {
    void onWebRtcAudioRecordStart();

    void onWebRtcAudioRecordStop();
  }

  public interface AudioTrackStateCallback {
    void onWebRtcAudioTrackStart();

    void onWebRtcAudioTrackStop();
  }

  /** Samples that the microphone recorded. */
  public static class AudioSamples {
    /**
     * Never assigned, so getData always returns null, whereas WebRTC's samples hold the recorded
     * bytes and their format.
     */
    private byte[] data;

    public byte[] getData() {
      return data;
    }
  }

  /** Gets each buffer of recorded samples. */
  public interface SamplesReadyCallback {
    void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  public static class Builder {
    private final Context context;
    private boolean useHardwareAcousticEchoCanceler;
    private boolean useHardwareNoiseSuppressor;
    private AudioRecordErrorCallback audioRecordErrorCallback;
    private AudioTrackErrorCallback audioTrackErrorCallback;
    private AudioRecordStateCallback audioRecordStateCallback;
    private AudioTrackStateCallback audioTrackStateCallback;
    private SamplesReadyCallback samplesReadyCallback;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder setUseHardwareAcousticEchoCanceler(boolean useHardwareAcousticEchoCanceler) {
      this.useHardwareAcousticEchoCanceler = useHardwareAcousticEchoCanceler;
      return this;
    }

    public Builder setUseHardwareNoiseSuppressor(boolean useHardwareNoiseSuppressor) {
      this.useHardwareNoiseSuppressor = useHardwareNoiseSuppressor;
      return this;
    }

    public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback audioRecordErrorCallback) {
      this.audioRecordErrorCallback = audioRecordErrorCallback;
      return this;
    }

    public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback audioTrackErrorCallback) {
      this.audioTrackErrorCallback = audioTrackErrorCallback;
      return this;
    }

    public Builder setAudioRecordStateCallback(AudioRecordStateCallback audioRecordStateCallback) {
      this.audioRecordStateCallback = audioRecordStateCallback;
      return this;
    }

    public Builder setAudioTrackStateCallback(AudioTrackStateCallback audioTrackStateCallback) {
      this.audioTrackStateCallback = audioTrackStateCallback;
      return this;
    }

    public Builder setSamplesReadyCallback(SamplesReadyCallback samplesReadyCallback) {
      this.samplesReadyCallback = samplesReadyCallback;
      return this;
    }

    /**
     * Ignores every builder setting and callback, whereas WebRTC builds its record, track and
     * native module from them.
     */
    public AudioDeviceModule createAudioDeviceModule() {
      return new JavaAudioDeviceModule();
    }
  }

  @Override
  public long getNativeAudioDeviceModulePointer() {
    // Always 0 here, whereas WebRTC creates the native module on first call and returns its
    // address.
    return 0;
  }

  /**
   * Does nothing, whereas WebRTC frees the native module.
   */
  @Override
  public void release() {
  }
}
