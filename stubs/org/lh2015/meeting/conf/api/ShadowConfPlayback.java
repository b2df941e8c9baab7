// Stand-in for the native library "meeting": ConfPlayback's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.conf.defines.RecordSessionInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Plays back the files that ShadowConfRecord writes: their sessions and their times, from which the
 * duration comes in whole seconds. While playing and not paused, the position goes on with the
 * app's clock (checked each Engine.STEP), and a skip moves it; reaching the record's own length in
 * ms completes the playback. A file is valid (0) when it holds a record's start and stop, -1 when
 * it isn't there, -2 when it is no record, -3 when its record never stopped; a repair already
 * running answers -4. A repair goes through the file CHUNK bytes a step, telling its progress, and
 * then gives such a record the last time it holds, its start, as its stop.
 */
@Implements(ConfPlayback.class)
public class ShadowConfPlayback {
    private static final long CHUNK = 64;

    @RealObject
    private ConfPlayback real;
    private Properties record;
    private int position, duration;
    private long played, length; // ms
    private boolean paused;
    private Path repairing;

    private static int valid(String filename) {
        if (filename == null || !new File(filename).isFile()) {
            return -1;
        }
        Properties read = ShadowConfRecord.read(Path.of(filename));
        if (read == null || number(read, "start") < 0) {
            return -2;
        }
        return number(read, "stop") < 0 ? -3 : 0;
    }

    private static long number(Properties record, String key) {
        try {
            return Long.parseLong(record.getProperty(key, "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Implementation
    protected static int nativePlaybackFileValid(String filename) {
        return valid(filename);
    }

    /** The sessions of the record played back; none before a playback starts. */
    @Implementation
    protected RecordSessionInfo[] nativeGetRecSessionInfos(int video_enable_flag) {
        int count = record == null ? 0 : (int) Math.max(0, number(record, "sessions"));
        RecordSessionInfo[] sessions = new RecordSessionInfo[count];
        for (int i = 0; i < count; i++) {
            String prefix = "session." + (i + 1) + ".";
            sessions[i] = Jni.make(RecordSessionInfo.class);
            Jni.set(sessions[i], "rec_session_id", i + 1);
            Jni.set(sessions[i], "account", record.getProperty(prefix + "account"));
            Jni.set(sessions[i], "name", record.getProperty(prefix + "name"));
            Jni.set(sessions[i], "rec_session_type", (int) number(record, prefix + "type"));
        }
        return sessions;
    }


    @Implementation
    protected int nativeStartPlayback(String rec_file) {
        int valid = valid(rec_file);
        if (valid != 0) {
            Engine.post(() -> real.onPlaybackOpened(valid));
            return valid;
        }
        record = ShadowConfRecord.read(Path.of(rec_file));
        length = Math.max(0, number(record, "stop") - number(record, "start"));
        duration = (int) (length / 1000);
        position = 0;
        played = 0;
        paused = false;
        Engine.post(() -> {
            real.onPlaybackOpened(0);
            real.onPlaybackPlay(0);
        });
        play(record);
        return 0;
    }

    /** A step of the playback of that record, until it is stopped or completed; a pause holds it. */
    private void play(Properties playing) {
        Engine.step(() -> {
            if (record != playing) {
                return;
            }
            if (!paused) {
                played += Engine.STEP;
                int at = (int) Math.min(played / 1000, duration);
                if (at != position) {
                    position = at;
                    real.onPlaybackPositionChanged(at, duration);
                }
                if (played >= length) {
                    record = null;
                    real.onPlaybackCompleted();
                    return;
                }
            }
            play(playing);
        });
    }

    @Implementation
    protected int nativePausePlayback() {
        if (record == null || paused) {
            return -1;
        }
        paused = true;
        Engine.post(() -> real.onPlaybackPause(0));
        return 0;
    }

    @Implementation
    protected int nativeContinuePlayback() {
        if (record == null || !paused) {
            return -1;
        }
        paused = false;
        Engine.post(() -> real.onPlaybackContinue(0));
        return 0;
    }

    @Implementation
    protected int nativeSkipPlayback(int seconds) {
        if (record == null) {
            return -1;
        }
        position = Math.max(0, Math.min(seconds, duration));
        played = Math.min(Math.max(0, seconds) * 1000L, length);
        int at = position, total = duration;
        boolean end = played >= length;
        if (end) {
            record = null;
            paused = false;
        }
        Engine.post(() -> {
            real.onPlaybackSkip(0);
            real.onPlaybackPositionChanged(at, total);
            if (end) {
                real.onPlaybackCompleted();
            }
        });
        return 0;
    }

    @Implementation
    protected int nativeStopPlayback() {
        if (record == null) {
            return -1;
        }
        record = null;
        paused = false;
        return 0;
    }

    @Implementation
    protected int nativeGetCurrentPlaybackPosition() {
        return position;
    }

    @Implementation
    protected int nativeGetPlaybackDuration() {
        return duration;
    }

    @Implementation
    protected boolean nativeIsPlaybacking() {
        return record != null;
    }

    @Implementation
    protected int nativeStartRepair(String dst_file) {
        if (repairing != null) {
            return -4;
        }
        int valid = valid(dst_file);
        if (valid == -1 || valid == -2) {
            Engine.post(() -> real.onRepairEnd(valid));
            return valid;
        }
        Path file = Path.of(dst_file);
        repairing = file;
        long size = file.toFile().length();
        Engine.post(() -> real.onRepairBegin(0));
        repair(file, 0, size);
        return 0;
    }

    /** A step of the repair of that file: a chunk more read, and at its end the stop written. */
    private void repair(Path file, long done, long size) {
        Engine.step(() -> {
            if (repairing != file) {
                return; // stopped
            }
            long now = Math.min(size, done + CHUNK);
            real.onRepairProgress(now, size);
            if (now < size) {
                repair(file, now, size);
                return;
            }
            Properties read = ShadowConfRecord.read(file);
            if (read != null && number(read, "stop") < 0) {
                read.setProperty("stop", read.getProperty("start"));
                ShadowConfRecord.write(file, read);
            }
            repairing = null;
            real.onRepairEnd(0);
        });
    }

    @Implementation
    protected boolean nativeIsRepairing() {
        return repairing != null;
    }

    @Implementation
    protected int nativeStopRepair() {
        if (repairing == null) {
            return -1;
        }
        repairing = null;
        return 0;
    }
}
