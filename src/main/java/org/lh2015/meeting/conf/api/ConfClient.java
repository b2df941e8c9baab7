/*
 * Process-wide singleton that builds one of each feature manager in its constructor; the accessors
 * always hand back those same objects. Its lifecycle has two stages: start creates the native
 * client handle, and init or initWithOptions then initialises it once. terminate undoes only the
 * initialisation, while stop terminates and then disposes the handle. The calls must run in this
 * order: start, init, use, stop. init before start returns false, and so does a second init or a
 * second start.
 */
package org.lh2015.meeting.conf.api;

import org.lh2015.meeting.conf.defines.InitOptions;

public class ConfClient {
    private final ConfBase base_manager;
    private final ConfVoice voice_manager;
    private final ConfVideo video_manager;
    private final ConfBusiness business_manager;
    private final ConfScreenShare ss_manager;
    private final ConfWhiteboard wb_manager;
    private final ConfRecord  record_manager;
    private final ConfPlayback playback_manager;
    private final ConfMediaPlayer mediaplayer_manager;
    private final ConfIPStream ipstream_manager;
    private final ConfFileShare fileshare_manager;
    private final ConfDataServerMonitor data_server_manager;
    private final ConfExternalMediaDevice external_media_device_manager;
    /**
     * Non-zero only between a successful start and the following stop; initWithOptions refuses to
     * run while it is 0.
     */
    private long nativeConfClient;
    /**
     * True only after the native init succeeded, and cleared by terminate, which guards against
     * double initialisation or termination.
     */
    private boolean initialized;
    private static final ConfClient instance = new ConfClient();

    private ConfClient(){
        initialized = false;
        base_manager = new ConfBase();
        voice_manager = new ConfVoice();
        video_manager = new ConfVideo();
        business_manager = new ConfBusiness();
        ss_manager = new ConfScreenShare();
        wb_manager = new ConfWhiteboard();
        record_manager = new ConfRecord();
        playback_manager = new ConfPlayback();
        mediaplayer_manager = new ConfMediaPlayer();
        ipstream_manager = new ConfIPStream();
        fileshare_manager = new ConfFileShare();
        data_server_manager = new ConfDataServerMonitor();
        external_media_device_manager = new ConfExternalMediaDevice();
    }

    public static ConfClient getInstance(){
        return instance;
    }

    /**
     * 获取会议基础管理器
     * @return
     */
    public ConfBase confBase() {
        return base_manager;
    }

    /**
     * 获取会议会议管理器
     * @return
     */
    public ConfBusiness confBusiness()
    {
        return business_manager;
    }

    public ConfDataServerMonitor confDataServerMonitor(){
        return data_server_manager;
    }

    public ConfExternalMediaDevice confExternalMediaDevice(){
        return external_media_device_manager;
    }

    /**
     * 获取文件共享管理器
     * @return
     */
    public ConfFileShare confFileShare(){
        return fileshare_manager;
    }

    /**
     * 获取推流管理器
     * @return
     */
    public ConfIPStream confIPStream(){
        return ipstream_manager;
    }

    /**
     * 获取媒体播放管理器
     * @return
     */
    public ConfMediaPlayer confMediaPlayer(){
        return mediaplayer_manager;
    }

    /**
     * 获取录播管理器
     * @return
     */
    public ConfPlayback confPlayback(){
        return playback_manager;
    }

    /**
     * 获取录像管理器
     * @return
     */
    public ConfRecord confRecord(){
        return record_manager;
    }

    /**
     * 获取会议共享管理器
     * @return
     */
    public ConfScreenShare confScreenShare(){
        return ss_manager;
    }

    /**
     * 获取视频管理器
     * @return
     */
    public ConfVideo confVideo() {
        return video_manager;
    }

    /**
     * 获取音频管理器
     * @return
     */
    public ConfVoice confVoice() {
        return voice_manager;
    }

    /**
     * 获取白板管理器
     * @return
     */
    public ConfWhiteboard confWhiteboard(){
        return wb_manager;
    }

    /**
     * 初始化
     * @return
     */
    public boolean init(){
        // Uses ConfBase.defaultOptions, so it is equivalent to initWithOptions with the library
        // defaults.
        return initWithOptions(ConfBase.defaultOptions());
    }

    boolean initWithOptions(final InitOptions options){
        // For example, with no prior start the handle is 0, so this returns false without calling
        // native init; after start, the first call reaches nativeInitWithOptions.
        if(nativeConfClient == 0) return false;
        if(initialized) return false;
        // A failed native init leaves initialized false, so the call can be retried with the same
        // or different options.
        initialized = nativeInitWithOptions(options);
        return initialized;
    }

    /**
     * 是否已经初始化
     * @return
     */
    public boolean isInitialized(){
        return initialized;
    }

    /**
     * 启动RTC
     * @return
     */
    public boolean start() {
        // A second start returns false even though a client exists, so false does not always mean
        // creation failed.
        if (nativeConfClient != 0) return false;

        nativeConfClient = nativeCreate();
        return nativeConfClient != 0;
    }

    public void stop(){
        if(nativeConfClient == 0) return ;

        // Termination runs before disposal, so native terminate still has a live handle to work
        // on.
        terminate();
        nativeDispose();
        nativeConfClient = 0;
    }

    void terminate(){
        if(!initialized) return;
        // The flag is cleared before the native call, so a repeated terminate is a no-op.
        initialized = false;
        nativeTerminate();
    }

    private native long nativeCreate();
    private native boolean nativeInitWithOptions(final InitOptions option);
    private native void nativeDispose();
    private native void nativeTerminate();
}
