// Stand-in for the native library "meeting": ConfPlayback's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.io.File;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.RecordSessionInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Nothing reads the record files here: no request adds a record session, and the duration is the
 * unknown 0. A skip moves the position to the seconds given; a repair runs through the file's size.
 */
@Implements(ConfPlayback.class)
public class ShadowConfPlayback {
    @RealObject
    private ConfPlayback real;
    private int position;
    private boolean playing;

    @Implementation
    protected RecordSessionInfo[] nativeGetRecSessionInfos(int video_enable_flag) {
        return new RecordSessionInfo[0];
    }

    @Implementation
    protected int nativeStartPlayback(String rec_file) {
        playing = true;
        Engine.post(() -> {
            real.onPlaybackOpened(0);
            real.onPlaybackPlay(0);
        });
        return 0;
    }

    @Implementation
    protected int nativePausePlayback() {
        Engine.post(() -> real.onPlaybackPause(0));
        return 0;
    }

    @Implementation
    protected int nativeContinuePlayback() {
        Engine.post(() -> real.onPlaybackContinue(0));
        return 0;
    }

    @Implementation
    protected int nativeSkipPlayback(int seconds) {
        position = seconds;
        Engine.post(() -> {
            real.onPlaybackSkip(0);
            real.onPlaybackPositionChanged(seconds, real.getPlaybackDuration());
        });
        return 0;
    }

    @Implementation
    protected int nativeStopPlayback() {
        playing = false;
        return 0;
    }

    @Implementation
    protected int nativeGetCurrentPlaybackPosition() {
        return position;
    }

    @Implementation
    protected boolean nativeIsPlaybacking() {
        return playing;
    }

    @Implementation
    protected int nativeStartRepair(String dst_file) {
        long size = new File(dst_file).length();
        Engine.post(() -> {
            real.onRepairBegin(0);
            real.onRepairProgress(size, size);
            real.onRepairEnd(0);
        });
        return 0;
    }
}
