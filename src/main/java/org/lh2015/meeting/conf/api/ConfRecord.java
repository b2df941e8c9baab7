/*
 * Controls native recording and live streaming of a conference. The public start methods hand
 * every option positionally to a private native method and return its int status, the stop methods
 * return nothing, and the layout setters adjust mixing. One object covers mixed recording, module
 * export, signal point recording and screen recording, plus mixed and screen push streams
 * addressed by a URL. Native code reports push stream start results and errors through the
 * @CalledByNative methods, which forward them to a single optional Listener.
 */
package org.lh2015.meeting.conf.api;

import org.chromium.base.annotations.CalledByNative;

public class ConfRecord {
    /**
     * Every callback here concerns a push stream; the file recording calls in this class have no
     * listener event.
     */
    public interface Listener {
        void onMixingPushStreamError(int errorCode);

        void onScreenPushStreamError(int errorCode);

        void onStartMixingPushStream(int result);

        void onStartScreenPushStream(int result);
    }

    /**
     * Replaced by setListener; while it is null, the callbacks below discard their events.
     */
    private Listener mListener;

    /**
     * Package-private and set to 0 here; no Java code in this class uses it after construction.
     */
    long nativeConfRecord = 0;

    public ConfRecord() {
    }

    public int getRecordType() {
        return nativeGetRecordType();
    }

    /**
     * Native code looks these up by name and signature, so a rename or parameter change must be
     * mirrored natively. The listener field is read on every call.
     */
    @CalledByNative
    void onMixingPushStreamError(int errorCode) {
        if (mListener != null) {
            mListener.onMixingPushStreamError(errorCode);
        }
    }
    @CalledByNative
    void onScreenPushStreamError(int errorCode) {
        if (mListener != null) {
            mListener.onScreenPushStreamError(errorCode);
        }
    }
    @CalledByNative
    void onStartMixingPushStream(int result) {
        if (mListener != null) {
            mListener.onStartMixingPushStream(result);
        }
    }

    @CalledByNative
    void onStartScreenPushStream(int result) {
        if (mListener != null) {
            mListener.onStartScreenPushStream(result);
        }
    }

    //开始混合录制
    public int startMixingRecord(String dst, int start_time, String[] excludeKey,
                                 int bpsAudio, int bpsVideo, int fps,
                                 int video_width, int video_height, int layout,
                                 int fillMode, int category_id,
                                 long userdata, int cfg_bitmask, int extralayout) {
        // Arguments keep the exact order of the native declaration. Because many of them are
        // adjacent ints, a swap such as fps with video_width would still compile and silently send
        // wrong values.
        return nativeStartMixingRecord(dst, start_time, excludeKey,
                bpsAudio, bpsVideo, fps,
                video_width, video_height, layout,
                fillMode, category_id,
                userdata, cfg_bitmask, extralayout);
    }

    public int startMixingPushStream(String pushUrl, String recordCfg, int bpsAudio, String[] excludeKey, int bpsVideo, int fps, int video_width, int video_height, int layout, int fillMode, int category_id, int role) {
        // Unlike startMixingRecord, bpsAudio comes before excludeKey here, matching
        // nativeStartMixingPushStream. recordCfg and role have no counterpart in the file
        // recording call.
        return nativeStartMixingPushStream(pushUrl, recordCfg, bpsAudio, excludeKey, bpsVideo, fps, video_width, video_height, layout, fillMode, category_id, role);
    }

    //模块转出
    public int startModuleRecord(String dst_file, int region_bitmask,
                                 String[] exclude_flist, int ext_value) {
        // region_bitmask and ext_value are passed through without any check or decoding in Java.
        return nativeStartModuleRecord(dst_file, region_bitmask, exclude_flist, ext_value);
    }



    //开始信令点录制
    public int startSignalPointRecord(String dst_file, int bpsAudio,
                                      String[] excludeKeyUserList, int bpsVideo,
                                      int fps, int video_width, int video_height,
                                      long record_start_time) {
        // record_start_time is a long, whereas startMixingRecord takes its start_time as an int,
        // so a value above 2147483647 fits only this call.
        return nativeStartSignalPointRecord(dst_file, bpsAudio,
                excludeKeyUserList, bpsVideo,
                fps, video_width, video_height,
                record_start_time);
    }

    //开始屏幕转出
    public int startScreenRecord(String dst_file, int role, int video_width,
                                 int video_height, int bpsAudio, int bpsVideo,
                                 int fps, int default_key_afterFrame,
                                 int category_id, long record_start_time) {
        // Uses the same leading order as startScreenPushStream (role, size, audio and video
        // bitrates, fps). It then adds the key frame setting, category_id and start time, which
        // the push variant lacks.
        return nativeStartScreenRecord(dst_file, role,
                video_width, video_height, bpsAudio,
                bpsVideo, fps, default_key_afterFrame,
                category_id, record_start_time);
    }

    public int startScreenPushStream(String pushUrl, String recordCfg, int role, int video_width, int video_height, int bpsAudio, int bpsVideo, int fps) {
        return nativeStartScreenPushStream(pushUrl, recordCfg, role, video_width, video_height, bpsAudio, bpsVideo, fps);
    }
    /*********  关闭按钮接口  **************/

    public void stopMixingRecord() {
        // Returns nothing, so a failed stop cannot be seen from Java.
        nativeStopMixingRecord();
    }
    //结束信令点录制
    public void stopSignalPointRecord() {
        nativeStopSignalPointRecord();
    }
    //结束屏幕转出
    public void stopScreenRecord() {
        nativeStopScreenRecord();
    }
    //结束模块转出
    public void stopModuleRecord() {
        nativeStopModuleRecord();
    }
    //结束所有录制
    public void stopRecord() {
        nativeStopRecord();
    }

    public void stopMixingPushStream() {nativeStopMixingPushStream(); }

    /**
     * stopPushStream has no matching start method in this class; like the other stops it only
     * forwards to native code.
     */
    public void stopPushStream() {nativeStopPushStream(); }

    public void stopScreenPushStream() {nativeStopScreenPushStream(); }

    //通知底层 录制结束
    public void stop() {
        nativeStop();
    }

    /**************视频布局控制接口*****************/

    //设置混合录制视频布局类型
    public void setMixingLayoutType(int type) {
        nativeSetMixingLayoutType(type);
    }
    //设置混合录制填充模式
    public void setMixingFillMode(int fillMode) {
        nativeSetMixingFillMode(fillMode);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    // ------------------- C++  ---------------------------------------------------------------

    private native int nativeGetRecordType();


    // --------  外部函数 转调 C++
    private native int nativeStartMixingPushStream(String pushUrl, String recordCfg, int bpsAudio, String[] excludeKey, int bpsVideo, int fps, int video_width, int video_height, int layout, int fillMode, int category_id, int role);

    /**
     * JNI binds each native method by package, class and method name, so moving or renaming this
     * class or these methods breaks the link to the native library.
     */
    private native int nativeStartScreenPushStream(String pushUrl, String recordCfg, int role, int video_width, int video_height, int bpsAudio, int bpsVideo, int fps);

    private native void nativeStopMixingPushStream();

    private native void nativeStopPushStream();

    private native void nativeStopScreenPushStream();

    private native int nativeStartMixingRecord(String dst_file, int start_time,
                                               String[] excludeKeyUserList, int bpsAudio,  /* audio bit per second */
                                               int bpsVideo, int fps, int video_width,
                                               int video_height, int layout, int fillMode, int category_id,
                                               long userdata, int cfg_bitmask, int extralayout);
    private native void nativeStopMixingRecord();

    private native int nativeStartSignalPointRecord(String dst_name,
                                                    int bpsAudio,
                                                    String[] excludeKeyUserList,
                                                    int bpsVideo,
                                                    int fps,
                                                    int video_width,
                                                    int video_height,
                                                    long record_start_time);
    private native void nativeStopSignalPointRecord();

    private native int nativeStartScreenRecord(String dst_file, int role, int video_width, int video_height,
                                               int bpsAudio, int bpsVideo, int fps, int default_key_afterFrame, int category_id, long record_start_time);
    private native void nativeStopScreenRecord();

    private native int nativeStartModuleRecord(String dst_file, int region_bitmask,
                                               String[] exclude_flist, int ext_value);
    private native void nativeStopModuleRecord();

    private native void nativeStopRecord();

    private native void nativeStop();

    private native void nativeSetMixingLayoutType(int layout_type);

    private native void nativeSetMixingFillMode(int fill_mode);

}
