// Stand-in for the native library "meeting": ConfIPStream's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.HashMap;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * add's arguments mean what IPStreamPlugin passes (uri, user, password, caching, disable voice, as
 * microphone, video and audio device names), whatever ConfIPStream names them. A stream added runs
 * when what its uri names is there (see Net.reachable), else it sends onIPStreamRunError; nothing
 * decodes it, so it completes only when removed. Its flags and volume are kept per stream id.
 */
@Implements(ConfIPStream.class)
public class ShadowConfIPStream {
    @RealObject
    private ConfIPStream real;
    private int streams;
    private final HashMap<Integer, Stream> added = new HashMap<>();

    private static final class Stream {
        boolean disableVoice, asMicrophone;
        int volume;
    }

    @Implementation
    protected int nativeAdd(String uri, String user, String password, long caching,
            boolean disableVoice, boolean asMicrophone, String video, String audio) {
        if (uri == null || uri.isEmpty()) {
            return -1;
        }
        int deviceId = ++streams;
        Stream stream = new Stream();
        stream.disableVoice = disableVoice;
        stream.asMicrophone = asMicrophone;
        added.put(deviceId, stream);
        Engine.post(() -> real.onIPStreamAdded(deviceId, 0));
        Net.later(() -> {
            if (!Net.reachable(uri, Net.TIMEOUT)) {
                Engine.post(() -> {
                    if (added.get(deviceId) == stream) {
                        real.onIPStreamRunError(deviceId, -1);
                    }
                });
            }
        });
        return 0;
    }

    @Implementation
    protected void nativeRemove(int deviceId) {
        if (added.remove(deviceId) != null) {
            Engine.post(() -> real.onIPStreamCompleted(deviceId));
        }
    }

    @Implementation
    protected void nativeAsMicrophoneIfHasAudioStream(int deviceId, boolean value) {
        Stream stream = added.get(deviceId);
        if (stream != null) {
            stream.asMicrophone = value;
        }
    }

    @Implementation
    protected boolean nativeIsAsMicrophoneIfHasAudioStream(int deviceId) {
        Stream stream = added.get(deviceId);
        return stream != null && stream.asMicrophone;
    }

    @Implementation
    protected void nativeDisableVoiceIfHasAudioStream(int deviceId, boolean value) {
        Stream stream = added.get(deviceId);
        if (stream != null) {
            stream.disableVoice = value;
        }
    }

    @Implementation
    protected boolean nativeIsDisableVoiceIfHasAudioStream(int deviceId) {
        Stream stream = added.get(deviceId);
        return stream != null && stream.disableVoice;
    }

    @Implementation
    protected int nativeSetVolume(int deviceId, int vol) {
        Stream stream = added.get(deviceId);
        if (stream == null) {
            return -1;
        }
        stream.volume = vol;
        return 0;
    }
}
