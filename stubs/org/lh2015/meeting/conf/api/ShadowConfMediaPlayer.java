// Stand-in for the native library "meeting": ConfMediaPlayer's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.io.File;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * A file opens when it is there, a uri when what it names is there (see Net.reachable), else
 * onMediaPlayerError comes. Nothing decodes the media here: the duration stays the unknown 0, the
 * position moves only when set, and no completion comes. openUri's last argument is the timeout
 * (MediaPlayerPlugin passes interval before it).
 */
@Implements(ConfMediaPlayer.class)
public class ShadowConfMediaPlayer {
    @RealObject
    private ConfMediaPlayer real;
    private String opened;
    private boolean paused;
    private long position;
    private int volume;

    @Implementation
    protected int nativeOpenFile(String path, long aos) {
        if (path == null || !new File(path).isFile()) {
            Engine.post(() -> real.onMediaPlayerError(-1));
            return -1;
        }
        open(path);
        return 0;
    }

    @Implementation
    protected int nativeOpenUri(String uri, String user, String password, long aos, long eos, long timeout) {
        if (uri == null || uri.isEmpty()) {
            Engine.post(() -> real.onMediaPlayerError(-1));
            return -1;
        }
        Net.later(() -> {
            boolean there = Net.reachable(uri, timeout > 0 ? (int) timeout : Net.TIMEOUT);
            Engine.post(() -> {
                if (there) {
                    open(uri);
                } else {
                    real.onMediaPlayerError(-1);
                }
            });
        });
        return 0;
    }

    private void open(String media) {
        opened = media;
        paused = false;
        position = 0;
        Engine.post(() -> real.onMediaPlayerOpened(0));
    }

    @Implementation
    protected int nativeClose() {
        if (opened == null) {
            return -1;
        }
        opened = null;
        paused = false;
        position = 0;
        return 0;
    }

    @Implementation
    protected int nativePause(boolean value) {
        if (opened == null) {
            return -1;
        }
        paused = value;
        return 0;
    }

    /** Answers the position now set, as MediaPlayerPlugin reads it; -1 with nothing open. */
    @Implementation
    protected int nativeSetCurrentPosition(long time) {
        if (opened == null || time < 0) {
            return -1;
        }
        position = time;
        Engine.post(() -> real.onMediaPlayerPositionChanged(time));
        return (int) time;
    }

    @Implementation
    protected long nativeGetCurrentPosition() {
        return position;
    }

    /** Nothing here decodes media, so no duration is ever known. */
    @Implementation
    protected long nativeGetDuration() {
        return 0;
    }

    @Implementation
    protected int nativeSetVolume(int vol) {
        volume = vol;
        return 0;
    }

    @Implementation
    protected int nativeGetVolume() {
        return volume;
    }
}
