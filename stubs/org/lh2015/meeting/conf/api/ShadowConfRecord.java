// Stand-in for the native library "meeting": ConfRecord's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Properties;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The record type is the stand-in's own numbering, one bit for each kind that runs: module 1,
 * mixing 2, screen 4, signal point 8; 0 when none runs. No media is captured here: a record writes
 * at its destination the plainest file of what playback reads back, a properties file of its
 * "start" and, once stopped, "stop" times (milliseconds) and its sessions ("sessions" of them,
 * "session.N.account", ".name", ".type"): the self attendee, signed in to the platform center,
 * recorded as the record's kind. A push stream starts when its url's address takes a TCP connect
 * (see Net.reachable), else its push stream error comes.
 */
@Implements(ConfRecord.class)
public class ShadowConfRecord {
    static final int MODULE = 1, MIXING = 2, SCREEN = 4, SIGNAL_POINT = 8;

    @RealObject
    private ConfRecord real;
    private int type;
    private final HashMap<Integer, Path> files = new HashMap<>();
    private Object screenPush, mixingPush;

    /** A record file's fields, or null when the file isn't there or can't be read. */
    static Properties read(Path file) {
        Properties record = new Properties();
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            record.load(in);
            return record;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static boolean write(Path file, Properties record) {
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            record.store(out, "meeting record");
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private int start(int kind, String dst) {
        if (dst == null || dst.isEmpty() || files.containsKey(kind)) {
            return -1;
        }
        Properties record = new Properties();
        record.setProperty("start", Long.toString(System.currentTimeMillis()));
        String account = ShadowConfClient.selfAccount();
        record.setProperty("sessions", account == null ? "0" : "1");
        if (account != null) {
            record.setProperty("session.1.account", account);
            record.setProperty("session.1.name", Engine.get(Engine.SESSION, "NickName", account));
            record.setProperty("session.1.type", Integer.toString(kind));
        }
        Path file = Path.of(dst);
        if (!write(file, record)) {
            return -1;
        }
        files.put(kind, file);
        type |= kind;
        return 0;
    }

    private void stop(int kind) {
        Path file = files.remove(kind);
        type &= ~kind;
        Properties record = file == null ? null : read(file);
        if (record != null) {
            record.setProperty("stop", Long.toString(System.currentTimeMillis()));
            write(file, record);
        }
    }

    @Implementation
    protected int nativeGetRecordType() {
        return type;
    }

    @Implementation
    protected int nativeStartModuleRecord(String dst_file, int region_bitmask, String[] exclude_flist, int ext_value) {
        return start(MODULE, dst_file);
    }

    @Implementation
    protected int nativeStartMixingRecord(String dst_file, int start_time, String[] excludeKeyUserList, int bpsAudio,
            int bpsVideo, int fps, int video_width, int video_height, int layout, int fillMode, int category_id,
            long userdata, int cfg_bitmask, int extralayout) {
        return start(MIXING, dst_file);
    }

    @Implementation
    protected int nativeStartScreenRecord(String dst_file, int role, int video_width, int video_height,
            int bpsAudio, int bpsVideo, int fps, int default_key_afterFrame, int category_id, long record_start_time) {
        return start(SCREEN, dst_file);
    }

    @Implementation
    protected int nativeStartSignalPointRecord(String dst_name, int bpsAudio, String[] excludeKeyUserList,
            int bpsVideo, int fps, int video_width, int video_height, long record_start_time) {
        return start(SIGNAL_POINT, dst_name);
    }

    @Implementation
    protected void nativeStopModuleRecord() {
        stop(MODULE);
    }

    @Implementation
    protected void nativeStopMixingRecord() {
        stop(MIXING);
    }

    @Implementation
    protected void nativeStopScreenRecord() {
        stop(SCREEN);
    }

    @Implementation
    protected void nativeStopSignalPointRecord() {
        stop(SIGNAL_POINT);
    }

    @Implementation
    protected void nativeStopRecord() {
        for (int kind : new int[] {MODULE, MIXING, SCREEN, SIGNAL_POINT}) {
            stop(kind);
        }
    }

    @Implementation
    protected void nativeStop() {
        nativeStopRecord();
    }

    /** Starts the screen or the mixing push stream; what runs is the object last made for it. */
    private int push(String pushUrl, boolean screen) {
        if (pushUrl == null || pushUrl.isEmpty()) {
            Engine.post(() -> failed(screen));
            return -1;
        }
        Object run = new Object();
        if (screen) {
            screenPush = run;
        } else {
            mixingPush = run;
        }
        Net.later(() -> {
            boolean there = Net.reachable(pushUrl, Net.TIMEOUT);
            Engine.post(() -> {
                if ((screen ? screenPush : mixingPush) != run) {
                    return; // stopped, or started again meanwhile
                }
                if (!there) {
                    if (screen) {
                        screenPush = null;
                    } else {
                        mixingPush = null;
                    }
                    failed(screen);
                } else if (screen) {
                    real.onStartScreenPushStream(0);
                } else {
                    real.onStartMixingPushStream(0);
                }
            });
        });
        return 0;
    }

    private void failed(boolean screen) {
        if (screen) {
            real.onScreenPushStreamError(-1);
        } else {
            real.onMixingPushStreamError(-1);
        }
    }

    @Implementation
    protected int nativeStartScreenPushStream(String pushUrl, String recordCfg, int role, int video_width,
            int video_height, int bpsAudio, int bpsVideo, int fps) {
        return push(pushUrl, true);
    }

    @Implementation
    protected int nativeStartMixingPushStream(String pushUrl, String recordCfg, int bpsAudio, String[] excludeKey,
            int bpsVideo, int fps, int video_width, int video_height, int layout, int fillMode, int category_id, int role) {
        return push(pushUrl, false);
    }

    @Implementation
    protected void nativeStopScreenPushStream() {
        screenPush = null;
    }

    @Implementation
    protected void nativeStopMixingPushStream() {
        mixingPush = null;
    }

    @Implementation
    protected void nativeStopPushStream() {
        screenPush = null;
        mixingPush = null;
    }
}
