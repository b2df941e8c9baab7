// Stand-in for the native library "meeting": ConfMediaPlayer's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Nothing decodes the media here, so the duration reported on opening is the unknown 0. */
@Implements(ConfMediaPlayer.class)
public class ShadowConfMediaPlayer {
    @RealObject
    private ConfMediaPlayer real;
    private long position;
    private int volume;

    @Implementation
    protected int nativeOpenFile(String path, long aos) {
        return opened();
    }

    @Implementation
    protected int nativeOpenUri(String uri, String user, String password, long aos, long eos, long flags) {
        return opened();
    }

    private int opened() {
        Engine.post(() -> {
            real.onMediaPlayerOpened(0);
            real.onMediaPlayerDurationChanged(real.getDuration());
        });
        return 0;
    }

    @Implementation
    protected int nativeSetCurrentPosition(long time) {
        position = time;
        return 0;
    }

    @Implementation
    protected long nativeGetCurrentPosition() {
        return position;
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
