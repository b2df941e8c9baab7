/*
 * Manages IP media streams in native code. add registers a stream from a URL with an optional
 * proxy, credentials, a start position and audio/video flags. Later calls adjust the stream's
 * volume and audio-stream flags or remove it. Stream events come back through the @CalledByNative
 * methods and reach the Listener only when one is set.
 */
package org.lh2015.meeting.conf.api;

import org.chromium.base.annotations.CalledByNative;

public class ConfIPStream {
	private long nativeConfIPStream = 0;
	private Listener mListner;

	/**
	 * pos and the audio and video flags go to native code as given; Java checks none of the eight
	 * arguments.
	 */
	public int add(String name, String url, String proxy_url, long pos,
			boolean audio, boolean video, String user, String password) {
		return nativeAdd(name, url, proxy_url, pos, audio, video, user,
				password);
	}

	/**
	 * The two audio-stream flags and their getters are keyed by index, whereas remove and
	 * setVolume take a deviceId.
	 */
	public void asMicrophoneIfHasAudioStream(int index, boolean value) {
		nativeAsMicrophoneIfHasAudioStream(index, value);
	}

	public void disableVoiceIfHasAudioStream(int index, boolean value) {
		nativeDisableVoiceIfHasAudioStream(index, value);
	}

	public boolean isAsMicrophoneIfHasAudioStream(int index) {
		return nativeIsAsMicrophoneIfHasAudioStream(index);
	}

	public boolean isDisableVoiceIfHasAudioStream(int index) {
		return nativeIsDisableVoiceIfHasAudioStream(index);
	}

	/**
	 * Dropped when no listener is set, like the other two stream callbacks.
	 */
	@CalledByNative
	void onIPStreamAdded(int deviceId, int err) {
		if (null != mListner) {
			mListner.onIPStreamAdded(deviceId, err);
		}
	}

	@CalledByNative
	void onIPStreamCompleted(int deviceId) {
		if (null != mListner) {
			mListner.onIPStreamCompleted(deviceId);
		}
	}

	@CalledByNative
	void onIPStreamRunError(int deviceId, int err) {
		if (null != mListner) {
			mListner.onIPStreamRunError(deviceId, err);
		}
	}

	public void remove(int deviceId) {
		nativeRemove(deviceId);
	}

	/**
	 * Replaces any earlier listener; null stops delivery of all three events.
	 */
	public void setListener(Listener aListener) {
		mListner = aListener;
	}

	public int setVolume(int deviceId, int vol) {
		return nativeSetVolume(deviceId, vol);
	}

	public interface Listener {
		public void onIPStreamAdded(int deviceId, int err);

		public void onIPStreamCompleted(int deviceId);

		public void onIPStreamRunError(int deviceId, int err);
	}

	private native int nativeAdd(String name, String url, String proxy_url,
			long pos, boolean audio, boolean video, String user, String password);

	private native void nativeAsMicrophoneIfHasAudioStream(int index,
			boolean value);

	private native void nativeDisableVoiceIfHasAudioStream(int index,
			boolean value);

	private native boolean nativeIsAsMicrophoneIfHasAudioStream(int index);

	private native boolean nativeIsDisableVoiceIfHasAudioStream(int index);

	private native void nativeRemove(int deviceId);

	private native int nativeSetVolume(int deviceId, int vol);

}
