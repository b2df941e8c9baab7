/*
 * Wraps a native playback engine for recorded conference files. Each public method forwards
 * straight to a private native method and returns its int or boolean result unchanged. Native code
 * reports back through the package-private @CalledByNative methods, which relay each event to the
 * one registered Listener. Two activities share the object: playing a recording, and repairing one
 * into a destination file. Each has its own start, stop and query calls and its own callback
 * group, and the only Java-side state is the listener reference and the native handle field.
 */
package org.lh2015.meeting.conf.api;

import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.conf.defines.RecordSessionInfo;

public class ConfPlayback {
    /**
     * Starts at 0, and no Java code in this class reads or assigns it afterwards.
     */
    private long nativeConfPlayback = 0;

    /**
     * Holds at most one listener, which setListener replaces. While it is null every callback
     * below does nothing, so events delivered before a listener is set are lost, not queued.
     */
    private Listener mListener;

    public interface Listener {
        public void onPlaybackCompleted();
        public void onPlaybackContinue(int status);
        public void onPlaybackOpened(int status);
        public void onPlaybackPause(int status);
        public void onPlaybackPlay(int status);
        public void onPlaybackPositionChanged(long current_position, long total_length);
        public void onPlaybackSkip(int status);
        public void onRepairBegin(int status);
        public void onRepairEnd(int status);
        public void onRepairProgress(long current_position, long total_length);
    }

    private static native int nativePlaybackFileValid(String filename);
    /**
     * Static, so a file can be checked without an instance or a listener; the native status int is
     * returned unmodified.
     */
    public static int playbackFileValid(String filename) {
        return nativePlaybackFileValid(filename);
    }

    /**
     * Native code calls these by name and signature, so renaming one or changing its parameters
     * needs a matching native change. Each reads the listener at call time, so a swapped listener
     * gets the very next event.
     */
    @CalledByNative
    void onPlaybackCompleted() {
        if (mListener != null) {
            mListener.onPlaybackCompleted();
        }
    }

    @CalledByNative
    void onPlaybackContinue(int status) {
        if (mListener != null) {
            mListener.onPlaybackContinue(status);
        }
    }

    @CalledByNative
    void onPlaybackOpened(int status) {
        if (mListener != null) {
            mListener.onPlaybackOpened(status);
        }
    }

    @CalledByNative
    void onPlaybackPause(int status) {
        if (mListener != null) {
            mListener.onPlaybackPause(status);
        }
    }

    @CalledByNative
    void onPlaybackPlay(int status) {
        if (mListener != null) {
            mListener.onPlaybackPlay(status);
        }
    }

    @CalledByNative
    void onPlaybackPositionChanged(long current_position, long total_length) {
        if (mListener != null) {
            mListener.onPlaybackPositionChanged(current_position, total_length);
        }
    }

    @CalledByNative
    void onPlaybackSkip(int status) {
        if (mListener != null) {
            mListener.onPlaybackSkip(status);
        }
    }

    @CalledByNative
    void onRepairBegin(int status) {
        if (mListener != null) {
            mListener.onRepairBegin(status);
        }
    }

    @CalledByNative
    void onRepairEnd(int status) {
        if (mListener != null) {
            mListener.onRepairEnd(status);
        }
    }

    @CalledByNative
    void onRepairProgress(long current_position, long total_length) {
        if (mListener != null) {
            mListener.onRepairProgress(current_position, total_length);
        }
    }

    public int startRepair(String dst_file) {
        return nativeStartRepair(dst_file);
    }
    public int stopRepair() {
        return nativeStopRepair();
    }

    public int startPlayback(String rec_file) {
        return nativeStartPlayback(rec_file);
    }
    public int pausePlayback() {
        return nativePausePlayback();
    }
    public int continuePlayback() {
        return nativeContinuePlayback();
    }
    public int stopPlayback() {
        return nativeStopPlayback();
    }
    /**
     * seconds is handed on without any range check on this side.
     */
    public int skipPlayback(int seconds) {
        return nativeSkipPlayback(seconds);
    }
    public int getCurrentPlaybackPosition() {
        return nativeGetCurrentPlaybackPosition();
    }
    public int getPlaybackDuration() {
        return nativeGetPlaybackDuration();
    }
    public boolean isPlaybacking() {
        return nativeIsPlaybacking();
    }

    public boolean isRepairing() {
        return nativeIsRepairing();
    }

    /**
     * The array is built by native code and returned unchanged, with no copy or null check here.
     */
    public RecordSessionInfo[] getRecSessionInfos(int video_enable_flag) {
        return nativeGetRecSessionInfos(video_enable_flag);
    }
    public void setListener(Listener listener) {
        mListener = listener;
    }

    private native int nativeStartRepair(String dst_file);
    private native int nativeStartPlayback(String rec_file);
    private native int nativePausePlayback();
    private native int nativeContinuePlayback();
    private native int nativeStopPlayback();
    private native int nativeSkipPlayback(int seconds);
    private native int nativeGetCurrentPlaybackPosition();
    private native int nativeGetPlaybackDuration();
    private native boolean nativeIsPlaybacking();
    private native boolean nativeIsRepairing();
    private native int nativeStopRepair();

    private native RecordSessionInfo[] nativeGetRecSessionInfos(int video_enable_flag);


}
