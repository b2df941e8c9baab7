/*
 * Sets up the native meeting runtime on the UI thread and holds one process-wide QRtcClient plus
 * the app's event listener in an eagerly created singleton. createQRtcClient and freeQRtcClient
 * control the client's lifetime, so getQRtcClient returns null before creation or after a free.
 * The four-argument initialize wraps the listener in QRtcEvents callbacks that re-post each event
 * to the UI thread. On first use it sets the application context and data directory suffix, then
 * loads the native libraries around QRtcClient.initialize. When QRtcClient is already initialized,
 * it only passes the new options and callbacks.
 */
package org.lh2015.meeting.common;

import android.content.Context;

import com.mingri.uvc.Uvc;

import java.util.Set;

import org.chromium.base.ContextUtils;
import org.chromium.base.PathUtils;
import org.chromium.base.ThreadUtils;
import org.lh2015.qrtc.QRtcAudioManager;
import org.lh2015.qrtc.QRtcClient;

/**
 * Initializer Class
 * 初始化相关内容
 */
public class Initializer {
    /**
     * Events reach these methods on the UI thread, because the QRtcEvents wrapper built in
     * initialize posts every callback there.
     */
    public interface InitializerEvents {
        void onAudioManagerDevicesChanged(final QRtcAudioManager.AudioDevice device, final Set<QRtcAudioManager.AudioDevice> availableDevices);
        void onUserRevokedPermissionToCaptureScreen();
        void onRtcClientError(final String description);
    }

    /**
     * Created during class initialisation, so getInstance never returns null and every caller
     * shares the same client and listener.
     */
    private static final Initializer instance = new Initializer();
    private QRtcClient qRtcClient;
    /**
     * Read inside each posted lambda when it runs, not when the event is raised, so a later
     * initialize call also redirects events already queued.
     */
    private InitializerEvents initializerEvents;
    private Initializer(){

    }
    public static Initializer getInstance(){
        return instance;
    }
    /**
     * 创建QRtcClient
     */
    public void createQRtcClient(){
        /**
         * 已经存在，就不用重新创建了
         */
        if(qRtcClient != null)
            return;

        /**
         * 创建
         */
        qRtcClient = new QRtcClient();
    }
    /**
     * 关闭QRtcClient
     */
    public void freeQRtcClient(){
        // Calling this twice is harmless, and clearing the field lets createQRtcClient build a
        // fresh client afterwards.
        if(qRtcClient != null) {
            qRtcClient.close();
            qRtcClient = null;
        }
    }
    /**
     * 获取QRtcClient
     * @return
     */
    public QRtcClient getQRtcClient(){
        return qRtcClient;
    }
    /**
     * 初始化
     * @param context
     */
    public void initialize(final Context context) {
        ThreadUtils.assertOnUiThread();
        // A non-null application context marks the runtime as already set up, so a repeat call
        // returns before the context, path suffix or "meeting" library are touched again.
        if (ContextUtils.getApplicationContext() != null) {
            return;
        }
        ContextUtils.initApplicationContext(context);

        PathUtils.setPrivateDataDirectorySuffix("LMeetingPhone");

        System.loadLibrary("meeting");
    }

    /**
     * 初始化
     * @param context
     */
    public void initialize(final Context context, final QRtcClient.InitializationOptions initializationOptions, InitializerEvents initializerEvents, boolean useUVC) {
        ThreadUtils.assertOnUiThread();
        this.initializerEvents = initializerEvents;
        QRtcClient.QRtcEvents qRtcEvents = new QRtcClient.QRtcEvents() {
            @Override
            public void onAudioManagerDevicesChanged(final QRtcAudioManager.AudioDevice device, final Set<QRtcAudioManager.AudioDevice> availableDevices) {
                // The null check runs on the UI thread at delivery, so a null listener passed to
                // initialize makes events drop silently instead of throwing.
                ThreadUtils.runOnUiThread(()->{
                    if(Initializer.this.initializerEvents != null){
                        Initializer.this.initializerEvents.onAudioManagerDevicesChanged(device, availableDevices);
                    }
                });

            }

            @Override
            public void onUserRevokedPermissionToCaptureScreen() {
                ThreadUtils.runOnUiThread(()->{
                    if(Initializer.this.initializerEvents != null){
                        Initializer.this.initializerEvents.onUserRevokedPermissionToCaptureScreen();
                    }
                });
            }

            // Factory errors from QRtcClient reach the app as onRtcClientError, the only callback
            // whose name differs from its source.
            @Override
            public void onQRtcFactoryError(String description) {
                ThreadUtils.runOnUiThread(()->{
                    if(Initializer.this.initializerEvents != null){
                        Initializer.this.initializerEvents.onRtcClientError(description);
                    }
                });
            }
        };
        /**
         * 如果已经初始化过了，那么只需要调用
         */
        if(QRtcClient.isInitialized()){
            QRtcClient.initialize(initializationOptions, qRtcEvents);
        }
        else {
            ContextUtils.initApplicationContext(context);

            PathUtils.setPrivateDataDirectorySuffix("LhMeeting");
            if(useUVC)
                Uvc.loadLibrary();

            // These libraries are loaded before QRtcClient.initialize, and UVC support is loaded
            // first only when useUVC is true.
            System.loadLibrary("c++_shared");
            System.loadLibrary("cpufeatures");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("avutil");
            System.loadLibrary("avcodec");
            System.loadLibrary("avformat");

            QRtcClient.initialize(initializationOptions, qRtcEvents);

            // Loaded only after QRtcClient.initialize has run on this path, unlike the
            // two-argument initialize, which loads it with no client initialisation.
            System.loadLibrary("meeting");
        }
    }
}
