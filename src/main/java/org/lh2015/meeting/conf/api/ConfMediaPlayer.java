/*
 * Controls a native media player. openFile or openUri loads media, then pause, seeking, volume and
 * position or duration queries act on it, and close ends it. Each control returns the native int
 * or long as is. Opening, duration, position, completion and error events come back through the
 * @CalledByNative methods, which forward to the Listener when one is set.
 */
package org.lh2015.meeting.conf.api;

import org.chromium.base.annotations.CalledByNative;

public class ConfMediaPlayer {
	/**
	 * Native handle, initially 0; no Java method here assigns it.
	 */
	private long nativeConfMediaPlayer = 0;
	private Listener mListener;

	public int close() {
		return nativeClose();
	}

	public long getCurrentPosition() {
		return nativeGetCurrentPosition();
	}

	public long getDuration() {
		return nativeGetDuration();
	}

	public int getVolume() {
		return nativeGetVolume();
	}
	
	@CalledByNative
	void onMediaPlayerCompleted() {
		if (null != mListener) {
			mListener.onMediaPlayerCompleted(); 
		}
	}
	
	@CalledByNative
	void onMediaPlayerDurationChanged(long duration) { 
		if (null != mListener) { 
			mListener.onMediaPlayerDurationChanged(duration);
		}
	}
	
	
	@CalledByNative
	void onMediaPlayerError(int err) {
		if (null != mListener) {
			mListener.onMediaPlayerError(err);
		}
	}
	
	/**
	 * The open result arrives here as err, separately from the int returned by openFile or
	 * openUri.
	 */
	@CalledByNative
	void onMediaPlayerOpened(int err) {
		if (null != mListener) {
			mListener.onMediaPlayerOpened(err);
		}
	}
	
	@CalledByNative
	void onMediaPlayerPositionChanged(long position) {
		if (null != mListener) {
			mListener.onMediaPlayerPositionChanged(position);
		}
	}

	/**
	 * aos is passed as given; openUri takes the same aos plus eos and flags.
	 */
	public int openFile(String path, long aos) {
		return nativeOpenFile(path, aos);
	}

	public int openUri(String uri, String user, String password, long aos,
			long eos, long flags) {
		return nativeOpenUri(uri, user, password, aos, eos, flags);
	}

	/**
	 * The boolean is forwarded as is, so pause(false) passes false to native code; there is no
	 * separate resume method.
	 */
	public int pause(boolean value) {
		return  nativePause(value);
	}

	public int setCurrentPosition(long time) {
		return nativeSetCurrentPosition(time);
	}

	public void setListener(Listener aListener) {
		mListener = aListener;
	}

	public int setVolume(int vol) {
		return nativeSetVolume(vol);
	}

	/**
	 * Five player events, delivered only while a listener is registered through setListener.
	 */
	public interface Listener {
		public void onMediaPlayerCompleted();
		
		public void onMediaPlayerDurationChanged(long duration);
		
		public void onMediaPlayerError(int err);
		
		public void onMediaPlayerOpened(int err);
		
		public void onMediaPlayerPositionChanged(long position);
	}

	private native int nativeClose();

	private native long nativeGetCurrentPosition();

	private native long nativeGetDuration();

	private native int nativeGetVolume();

	private native int nativeOpenFile(String path, long aos);

	private native int nativeOpenUri(String uri, String user, String password,
			long aos, long eos, long flags);

	private native int nativePause(boolean value);

	private native int nativeSetCurrentPosition(long time);

	private native int nativeSetVolume(int vol);

}
