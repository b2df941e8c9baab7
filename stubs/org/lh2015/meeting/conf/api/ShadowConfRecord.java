// Stand-in for the native library "meeting": ConfRecord's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The record type is the stand-in's own numbering, one bit for each kind that runs: module 1,
 * mixing 2, screen 4, signal point 8; 0 when none runs.
 */
@Implements(ConfRecord.class)
public class ShadowConfRecord {
    static final int MODULE = 1, MIXING = 2, SCREEN = 4, SIGNAL_POINT = 8;

    @RealObject
    private ConfRecord real;
    private int type;

    @Implementation
    protected int nativeGetRecordType() {
        return type;
    }

    @Implementation
    protected int nativeStartModuleRecord(String dst_file, int region_bitmask, String[] exclude_flist, int ext_value) {
        type |= MODULE;
        return 0;
    }

    @Implementation
    protected int nativeStartMixingRecord(String dst_file, int start_time, String[] excludeKeyUserList, int bpsAudio,
            int bpsVideo, int fps, int video_width, int video_height, int layout, int fillMode, int category_id,
            long userdata, int cfg_bitmask, int extralayout) {
        type |= MIXING;
        return 0;
    }

    @Implementation
    protected int nativeStartScreenRecord(String dst_file, int role, int video_width, int video_height,
            int bpsAudio, int bpsVideo, int fps, int default_key_afterFrame, int category_id, long record_start_time) {
        type |= SCREEN;
        return 0;
    }

    @Implementation
    protected int nativeStartSignalPointRecord(String dst_name, int bpsAudio, String[] excludeKeyUserList,
            int bpsVideo, int fps, int video_width, int video_height, long record_start_time) {
        type |= SIGNAL_POINT;
        return 0;
    }

    @Implementation
    protected void nativeStopModuleRecord() {
        type &= ~MODULE;
    }

    @Implementation
    protected void nativeStopMixingRecord() {
        type &= ~MIXING;
    }

    @Implementation
    protected void nativeStopScreenRecord() {
        type &= ~SCREEN;
    }

    @Implementation
    protected void nativeStopSignalPointRecord() {
        type &= ~SIGNAL_POINT;
    }

    @Implementation
    protected void nativeStop() {
        type = 0;
    }

    @Implementation
    protected int nativeStartScreenPushStream(String pushUrl, String recordCfg, int role, int video_width,
            int video_height, int bpsAudio, int bpsVideo, int fps) {
        Engine.post(() -> real.onStartScreenPushStream(0));
        return 0;
    }

    @Implementation
    protected int nativeStartMixingPushStream(String pushUrl, String recordCfg, int bpsAudio, String[] excludeKey,
            int bpsVideo, int fps, int video_width, int video_height, int layout, int fillMode, int category_id, int role) {
        Engine.post(() -> real.onStartMixingPushStream(0));
        return 0;
    }
}
