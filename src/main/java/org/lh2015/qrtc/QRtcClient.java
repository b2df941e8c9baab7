/*
 * Wraps a WebRTC-based native media engine behind static entry points. initialize stores the
 * options and the event sink and sets up WebRTC with field trials. After that, the native side
 * calls createQRtcFactory to build the audio device module, a camera or UVC capturer factory and
 * the codec factories, and later calls freeQRtcFactory to tear them down. Most public static
 * methods check that the factory exists and then pass long capture-source or renderer handles and
 * int stream ids to native methods. Instances add an audio manager and build Viewer objects that
 * pair a surface renderer with a native video sink, and every QRtcEvents callback runs on one
 * shared single-thread executor.
 */
package org.lh2015.qrtc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.CalledByNative;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Loggable;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class QRtcClient {
    /**
     * Values accepted by InitializationOptions.videoEncodeMode; createQRtcFactory throws for any
     * other value. The builder's default of 0 selects MEDIA_CODEC_ENCODER.
     */
    public static final int MEDIA_CODEC_ENCODER = 0;
    public static final int UVC_ENCODER = 1;
    private static final String TAG = "QRtcClient";
    /**
     * One worker thread shared by all instances: event callbacks, error reporting, codec-list
     * loading and the capturer factories all queue work here, so tasks run one at a time in
     * submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final String VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL = "WebRTC-IntelVP8/Enabled/";
    private static final String VIDEO_FLEXFEC_FIELDTRIAL = "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
    private static final String DISABLE_WEBRTC_AGC_FIELDTRIAL = "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
    /**
     * Compared with the configured videoCodec to decide whether the hardware encoder factory
     * should prefer H264. Calling equals on the constant keeps a null videoCodec from throwing.
     */
    private static final String VIDEO_CODEC_H264_HIGH = "H264 High";
    private static QRtcEvents rtcEvents;
    private static QRtcFactory factory;
    private static VideoCapturerFactory videoCapturerFactory;
    private static VideoEncoderFactory videoEncoderFactory;
    private static VideoDecoderFactory videoDecoderFactory;
    /**
     * Read and written on the executor thread in reportError, so only the first error after each
     * factory creation reaches rtcEvents.
     */
    private static boolean isError = false;
    private static EglBase eglBase;
    private static InitializationOptions initializationOptions;
    private static RecordedAudioToFileController saveRecordedAudioToFile;
    /**
     * Runs during construction and reads the static initializationOptions, so initialize must have
     * been called before any QRtcClient is created, or this line throws a NullPointerException.
     */
    private QRtcAudioManager audioManager = QRtcAudioManager.create(initializationOptions.applicationContext);

    public QRtcClient() {
        Log.d(TAG, "Starting the audio manager...");
        // Device changes from the audio manager come back through onAudioManagerDevicesChanged,
        // which forwards them to rtcEvents on the executor.
        audioManager.start((device, set) -> QRtcClient.this.onAudioManagerDevicesChanged(device, set));
    }

    /**
     * Like most static wrappers below, this throws IllegalStateException when no factory exists,
     * meaning before createQRtcFactory or after freeQRtcFactory. The handles are the longs
     * returned by the create methods.
     */
    public static void addRendererToVideoCaptureSource(long captureSource, long videoRenderer) {
        checkRtcFactoryExists();
        nativeAddRendererToVideoCaptureSource(captureSource, videoRenderer);
    }

    public static void addRendererToVideoReceiveStream(int receiveStream, long videoRenderer) {
        checkRtcFactoryExists();
        nativeAddRendererToVideoReceiveStream(receiveStream, videoRenderer);
    }

    /**
     * Returns an int stream id from the native side. Pass that id to the renderer, loopback and
     * remove methods that take receiveStream.
     */
    public static int addVideoReceiveStream() {
        checkRtcFactoryExists();
        return nativeAddVideoReceiveStream();
    }

    /**
     * The capture source must be a handle from createVideoCaptureSource. The returned int id is
     * the sendStream used by sendVideoCaptureSource, loopbackVideoStream and
     * removeVideoSendStream.
     */
    public static int addVideoSendStream(long captureSource) {
        checkRtcFactoryExists();
        return nativeAddVideoSendStream(captureSource);
    }

    /**
     * Unlike the factory-checked wrappers, the lifecycle, key and screen-capture calls do nothing
     * when there is no capturer factory, so calling them before creation or after teardown is
     * harmless.
     */
    public static void appLifecycleStatePaused() {
        if (videoCapturerFactory != null) {
            videoCapturerFactory.appLifecycleStatePaused();
        }
    }

    public static void appLifecycleStateResumed() {
        if (videoCapturerFactory != null) {
            videoCapturerFactory.appLifecycleStateResumed();
        }
    }

    /**
     * Checking only that factory is non-null is enough because createQRtcFactory assigns it last
     * and freeQRtcFactory sets it back to null.
     */
    private static void checkRtcFactoryExists() {
        if (factory == null) {
            throw new IllegalStateException("RtcFactory has been disposed.");
        }
    }

    /**
     * Create audio hardware implementation to be used for capturing audio.
     */
    private static AudioDeviceModule createJavaAudioDevice() {
        // Enable/disable OpenSL ES playback.
        if (!initializationOptions.useOpenSLES) {
            // Only a warning is logged here. A Java audio device module is built in every case.
            Log.w(TAG, "External OpenSLES ADM not implemented yet.");
        }

        // Set audio record error callbacks.
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {
                Log.e(TAG, "onWebRtcAudioRecordInitError: " + errorMessage);
                // Every record and playout error callback logs the error and then calls
                // reportError. The device module can call these on its own threads, which is why
                // reportError hands the work to the executor.
                reportError(errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                Log.e(TAG, "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
                reportError(errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {
                Log.e(TAG, "onWebRtcAudioRecordError: " + errorMessage);
                reportError(errorMessage);
            }
        };

        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                Log.e(TAG, "onWebRtcAudioTrackInitError: " + errorMessage);
                reportError(errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                Log.e(TAG, "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
                reportError(errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                Log.e(TAG, "onWebRtcAudioTrackError: " + errorMessage);
                reportError(errorMessage);
            }
        };

        // Set audio record state callbacks.
        JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback = new JavaAudioDeviceModule.AudioRecordStateCallback() {
            @Override
            public void onWebRtcAudioRecordStart() {
                Log.i(TAG, "Audio recording starts");
            }

            @Override
            public void onWebRtcAudioRecordStop() {
                Log.i(TAG, "Audio recording stops");
            }
        };

        // Set audio track state callbacks.
        JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback = new JavaAudioDeviceModule.AudioTrackStateCallback() {
            @Override
            public void onWebRtcAudioTrackStart() {
                Log.i(TAG, "Audio playout starts");
            }

            @Override
            public void onWebRtcAudioTrackStop() {
                Log.i(TAG, "Audio playout stops");
            }
        };

        // Hardware echo cancellation and noise suppression stay on unless the options disable
        // them. saveRecordedAudioToFile is null when input recording was not set up, and it must
        // be assigned before this call for recorded samples to reach it.
        return JavaAudioDeviceModule.builder(initializationOptions.applicationContext).
                setUseHardwareAcousticEchoCanceler(!initializationOptions.disableBuiltInAEC).
                setUseHardwareNoiseSuppressor(!initializationOptions.disableBuiltInNS).
                setAudioRecordErrorCallback(audioRecordErrorCallback).
                setAudioTrackErrorCallback(audioTrackErrorCallback).
                setAudioRecordStateCallback(audioRecordStateCallback).
                setAudioTrackStateCallback(audioTrackStateCallback).
                setSamplesReadyCallback(saveRecordedAudioToFile).
                createAudioDeviceModule();
    }

    /**
     * Invoked from native code. It throws if a factory already exists, so each free must come
     * before the next create.
     */
    @CalledByNative
    private static void createQRtcFactory() {
        if (factory != null) {
            throw new IllegalStateException("RtcFactory has already been constructed");
        }
        // Clears the error latch so the first error of this factory session is reported again.
        isError = false;
        // The EGL context is created first because the capturer factories, the hardware codec
        // factories and every viewer renderer take its base context.
        eglBase = EglBase.create();

        if (initializationOptions.tracing) {
            // Writes the trace to qrtc-trace.txt at the root of external storage. freeQRtcFactory
            // always stops the capture, whether or not it was started.
            QRtcFactory.startInternalTracingCapture(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrtc-trace.txt");
        }

        // Optionally record microphone input audio to a file.
        if (initializationOptions.saveInputAudioToFile) {
            // Recording only happens on the Java audio path. With useOpenSLES set,
            // saveRecordedAudioToFile stays null and only an error is logged.
            if (!initializationOptions.useOpenSLES) {
                Log.d(TAG, "Enable recording of microphone input audio to file");
                saveRecordedAudioToFile = new RecordedAudioToFileController(executor);
            } else {
                Log.e(TAG, "Recording of input audio is not supported for OpenSL ES");
            }
        }

        // Built after the recording controller is set up, because the module registers that
        // controller as its samples-ready callback.
        final AudioDeviceModule adm = createJavaAudioDevice();

        final VideoCapturerFactory.VideoCapturerFactoryEvents videoCapturerFactoryEvents =
                new VideoCapturerFactory.VideoCapturerFactoryEvents() {
                    @Override
                    public void onUserRevokedPermissionToCaptureScreen() {
                        // Screen-capture revocation is forwarded to the event sink on the
                        // executor, the same thread as the other callbacks.
                        executor.execute(() -> rtcEvents.onUserRevokedPermissionToCaptureScreen());
                    }
                };

        QRtcFactory.Options options = new QRtcFactory.Options();
        options.frontFacingCamera = initializationOptions.videoCaptureFrontFacing;

        // Encode mode 0 builds an AndroidVideoCapturerFactory and 1 builds a
        // UvcVideoCapturerFactory. Any other value throws before factory is assigned, so factory
        // stays null and the static wrappers keep throwing.
        switch (initializationOptions.videoEncodeMode) {
            case MEDIA_CODEC_ENCODER:
                videoCapturerFactory = new AndroidVideoCapturerFactory(initializationOptions.applicationContext,
                        eglBase.getEglBaseContext(), executor, videoCapturerFactoryEvents);
                break;
            case UVC_ENCODER:
                videoCapturerFactory = new UvcVideoCapturerFactory(initializationOptions.applicationContext,
                        eglBase.getEglBaseContext(), executor, videoCapturerFactoryEvents);
                break;
            default:
                throw new IllegalStateException("RtcFactory Encode Mode Error.");
        }


        // video codec params
        boolean webrtcPreferH264 = VIDEO_CODEC_H264_HIGH.equals(initializationOptions.videoCodec);
        // Codec choice by flags: hardware codec and hardware encode give the default encoder
        // (Intel VP8 on, H264 preferred only for "H264 High") with the default decoder. Hardware
        // codec without hardware encode gives a software encoder with the default decoder. With
        // hardware codec off, both are software.
        if (initializationOptions.videoCodecHwAcceleration) {
            if (initializationOptions.videoEncodeHwAcceleration) {
                videoEncoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(),
                        true /* enableIntelVp8Encoder */, webrtcPreferH264);
            } else {
                videoEncoderFactory = new SoftwareVideoEncoderFactory();
            }
            videoDecoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        } else {
            videoEncoderFactory = new SoftwareVideoEncoderFactory();
            videoDecoderFactory = new SoftwareVideoDecoderFactory();
        }

        // factory is assigned only after all its parts are built, so checkRtcFactoryExists never
        // sees a partly built factory.
        factory = QRtcFactory.builder().setOptions(options)
                .setAudioDeviceModule(adm)
                .setVideoCapturerFactory(videoCapturerFactory)
                .setVideoEncoderFactory(videoEncoderFactory)
                .setVideoDecoderFactory(videoDecoderFactory)
                .createRtcFactory(initializationOptions.applicationContext);
        Log.d(TAG, "RTC factory created.");
        // The Java reference to the audio device module is released once the factory holds it. The
        // module is not kept in a field.
        adm.release();
    }

    public static long createVideoCaptureSource() {
        checkRtcFactoryExists();
        return nativeCreateVideoCaptureSource();
    }

    /**
     * Takes a native window handle and returns a long renderer handle for the add, remove and free
     * renderer methods.
     */
    public static long createVideoRenderer(long windowBase) {
        checkRtcFactoryExists();
        return nativeCreateVideoRenderer(windowBase);
    }

    /**
     * A null sfv is replaced by a new renderer on the application context. The renderer is passed
     * to Viewer twice, once as the surface base and once as the sink, so its class must be both.
     */
    private Viewer createVideoViewerInternal(QRtcSurfaceViewRenderer sfv, RendererCommon.ScalingType scalingType, boolean isEnableHardwareScaler) {
        if (sfv == null) {
            sfv = new QRtcSurfaceViewRenderer(initializationOptions.applicationContext);
        }
        sfv.init(eglBase.getEglBaseContext(), null);
        sfv.setScalingType(scalingType);
        // Places this surface as a media overlay above other surfaces in the window, so a local
        // preview can sit over a remote view.
        sfv.setZOrderMediaOverlay(true);
        sfv.setEnableHardwareScaler(isEnableHardwareScaler);
        return new Viewer(sfv, sfv);
    }

    /**
     * Forwards to whichever codec factories exist and does nothing before creation or after
     * teardown. It does not check the factory.
     */
    public static void forceVideoCodecSwAcceleration(boolean force) {
        if (videoEncoderFactory != null) {
            videoEncoderFactory.forceSoftwareCodec(force);
        }
        if (videoDecoderFactory != null) {
            videoDecoderFactory.forceSoftwareCodec(force);
        }
    }

    /**
     * Invoked from native code. Teardown runs in reverse order of creation: audio file recording
     * first, then the RTC factory, then the capturer factory. The EGL context goes last because
     * the other parts were built with it.
     */
    @CalledByNative
    private static void freeQRtcFactory() {
        if (saveRecordedAudioToFile != null) {
            Log.d(TAG, "Closing audio file for recorded input audio.");
            saveRecordedAudioToFile.stop();
            saveRecordedAudioToFile = null;
        }
        Log.d(TAG, "Closing RTC factory.");
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        if (videoCapturerFactory != null) {
            videoCapturerFactory.dispose();
        }
        // The codec and capturer references are cleared even when disposal was skipped, so
        // forceVideoCodecSwAcceleration and the lifecycle calls become no-ops after teardown.
        videoCapturerFactory = null;
        videoEncoderFactory = null;
        videoDecoderFactory = null;

        // eglBase is released but not set to null. Creating a viewer after this point passes a
        // released context unless createQRtcFactory runs again.
        eglBase.release();
        Log.d(TAG, "Closing RTC done.");
        // Tracing capture is stopped and the tracer shut down on every free, whether or not
        // tracing was enabled at creation.
        QRtcFactory.stopInternalTracingCapture();
        QRtcFactory.shutdownInternalTracer();
    }

    public static void freeVideoCaptureSource(long captureSource) {
        checkRtcFactoryExists();
        nativeFreeVideoCaptureSource(captureSource);
    }

    public static void freeVideoRenderer(long videoRenderer) {
        checkRtcFactoryExists();
        nativeFreeVideoRenderer(videoRenderer);
    }

    /**
     * Asks the Java-side factory, not the native engine, which camera is active.
     */
    public static boolean frontFacingCameraIsActive() {
        checkRtcFactoryExists();
        return factory.frontFacingCameraIsActive();
    }

    /**
     * Builds one field-trial string by plain concatenation, which works because each constant ends
     * in a slash. With FlexFEC off and AGC not disabled, the result is just the Intel VP8 trial.
     * With both flags on, it is the FlexFEC trials, then VP8, then the resampling trial, in that
     * order.
     */
    private static String getFieldTrials() {
        String fieldTrials = "";
        if (initializationOptions.videoFlexfecEnabled) {
            fieldTrials += VIDEO_FLEXFEC_FIELDTRIAL;
            Log.d(TAG, "Enable FlexFEC field trial.");
        }
        fieldTrials += VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL;
        if (initializationOptions.disableWebRtcAGCAndHPF) {
            fieldTrials += DISABLE_WEBRTC_AGC_FIELDTRIAL;
            Log.d(TAG, "Disable WebRTC AGC field trial.");
        }
        return fieldTrials;
    }

    private static void initMediaCodecList() {
        // The returned count is discarded. The call makes the platform load its codec list, and it
        // runs on the executor so that work happens off the caller's thread.
        MediaCodecList.getCodecCount();
    }

    /**
     * Options and events are stored on every call, even when WebRTC is already initialized. A
     * later call can therefore replace them, and the new values are used by the next
     * createQRtcFactory and by every later callback.
     */
    public static void initialize(InitializationOptions opt, QRtcEvents events) {
        initializationOptions = opt;
        rtcEvents = events;
        if (QRtcFactory.isInitialized()) {
            return;
        }

        // Queued before WebRTC initialization, so the codec list loads in parallel on the executor
        // thread.
        executor.execute(() -> initMediaCodecList());

        // Initialize field trials.
        final String fieldTrials = getFieldTrials();
        Log.d(TAG, "Initialize WebRTC. Field trials: " + fieldTrials);
        // The internal tracer is always enabled here. Whether a trace is captured to a file is
        // decided separately by the tracing option in createQRtcFactory.
        QRtcFactory.initialize(
                QRtcFactory.InitializationOptions.builder(initializationOptions.applicationContext)
                        .setFieldTrials(fieldTrials)
                        .setEnableInternalTracer(true)
                        .setInjectableLogger(initializationOptions.loggable, initializationOptions.loggableSeverity)
                        .createInitializationOptions());
    }

    public static boolean isInitialized() {
        return QRtcFactory.isInitialized();
    }

    /**
     * Uses a send stream id and a receive stream id from the add methods. The boolean turns the
     * loopback between them on or off.
     */
    public static void loopbackVideoStream(int sendStream, int receiveStream, boolean loopback) {
        checkRtcFactoryExists();
        nativeLoopbackVideoStream(sendStream, receiveStream, loopback);
    }

    /**
     * Native method
     **/

    private static native void nativeStartVideoCaptureSource(long captureSource, int captureWidth, int captureHeight, int captureFps);

    private static native void nativeStopVideoCaptureSource(long captureSource);

    private static native void nativeSendVideoCaptureSource(int sendStream, boolean send);

    private static native long nativeCreateVideoCaptureSource();

    private static native void nativeAddRendererToVideoCaptureSource(long captureSource, long videoRenderer);

    private static native void nativeRemoveRendererFromVideoCaptureSource(long captureSource, long videoRenderer);

    private static native void nativeFreeVideoCaptureSource(long captureSource);

    private static native void nativeLoopbackVideoStream(int sendStream, int receiveStream, boolean loopback);

    private static native int nativeAddVideoSendStream(long captureSource);

    private static native void nativeRemoveVideoSendStream(int sendStream);

    private static native long nativeCreateVideoRenderer(long surface);

    private static native void nativeAddRendererToVideoReceiveStream(int receiveStream, long videoRenderer);

    private static native void nativeRemoveRendererFromVideoReceiveStream(int receiveStream, long videoRenderer);

    private static native void nativeFreeVideoRenderer(long videoRenderer);

    private static native int nativeAddVideoReceiveStream();

    private static native void nativeRemoveVideoReceiveStream(int receiveStream);

    private static native boolean nativeStart();

    private static native void nativeStop();

    private static native void nativeSwitchCamera();

    private void onAudioManagerDevicesChanged(final QRtcAudioManager.AudioDevice device, final Set<QRtcAudioManager.AudioDevice> availableDevices) {
        Log.d(TAG, "onAudioManagerDevicesChanged: " + availableDevices + ", selected: " + device);
        // availableDevices is passed to the event sink as received and is read later on the
        // executor thread.
        executor.execute(() -> rtcEvents.onAudioManagerDevicesChanged(device, availableDevices));
    }

    public static void onKeyDown(int keyCode) {
        if (videoCapturerFactory != null) {
            videoCapturerFactory.onKeyDown(keyCode);
        }
    }

    public static void onKeyUp(int keyCode) {
        if (videoCapturerFactory != null) {
            videoCapturerFactory.onKeyUp(keyCode);
        }
    }

    public static void removeRendererFromVideoCaptureSource(long captureSource, long videoRenderer) {
        checkRtcFactoryExists();
        nativeRemoveRendererFromVideoCaptureSource(captureSource, videoRenderer);
    }

    public static void removeRendererFromVideoReceiveStream(int receiveStream, long videoRenderer) {
        checkRtcFactoryExists();
        nativeRemoveRendererFromVideoReceiveStream(receiveStream, videoRenderer);
    }

    public static void removeVideoReceiveStream(int receiveStream) {
        checkRtcFactoryExists();
        nativeRemoveVideoReceiveStream(receiveStream);
    }

    public static void removeVideoSendStream(int sendStream) {
        checkRtcFactoryExists();
        nativeRemoveVideoSendStream(sendStream);
    }

    // This method can be called from the any thread, so we should execute it on a valid
    // thread only.
    private static void reportError(final String errorMessage) {
        Log.e(TAG, "rtc error: " + errorMessage);
        executor.execute(() -> {
            if (!isError) {
                rtcEvents.onQRtcFactoryError(errorMessage);
                isError = true;
            }
        });
    }

    /**
     * sendCaptureDevice switches whether the send stream transmits frames from its capture source.
     */
    public static void sendVideoCaptureSource(int sendStream, boolean sendCaptureDevice) {
        checkRtcFactoryExists();
        nativeSendVideoCaptureSource(sendStream, sendCaptureDevice);
    }

    /**
     * Passes on the result of a screen-capture permission request. It does nothing when no
     * capturer factory exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setMediaProjectionPermission(Intent dataIntent, int resultCode) {
        if (videoCapturerFactory != null) {
            videoCapturerFactory.setMediaProjectionPermission(dataIntent, resultCode);
        }
    }

    public static void setScreenCaptureFormat(int width, int height) {
        if (videoCapturerFactory != null) {
            videoCapturerFactory.setScreenCaptureFormat(width, height);
        }
    }

    /**
     * startQRtc and stopQRtc call straight into native code without checking the factory.
     */
    public static boolean startQRtc() {
        return nativeStart();
    }

    /**
     * Width, height and frame rate go to the native capture source unchanged. No range check is
     * done on the Java side.
     */
    public static void startVideoCaptureSource(long captureSource, int captureWidth, int captureHeight, int captureFps) {
        checkRtcFactoryExists();
        nativeStartVideoCaptureSource(captureSource, captureWidth, captureHeight, captureFps);
    }

    public static void stopQRtc() {
        nativeStop();
    }

    public static void stopVideoCaptureSource(long captureSource) {
        checkRtcFactoryExists();
        nativeStopVideoCaptureSource(captureSource);
    }

    /**
     * The native engine is told about the switch only when the Java-side factory reports that the
     * camera switch succeeded, and that result is returned to the caller.
     */
    public static boolean switchCamera() {
        checkRtcFactoryExists();
        boolean ret = factory.switchCamera();
        if (ret) {
            nativeSwitchCamera();
        }
        return ret;
    }

    /**
     * Only the instance audio manager is stopped here. The static factory is freed separately by
     * native code. Setting the field to null makes a second close, and the audio getters below,
     * no-ops that return null.
     */
    public void close() {
        Log.d(TAG, "Closing rtc.");
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
    }

    /**
     * Returns a viewer with no surface and no sink. Its isEmpty is true, its size is 0 by 0 and
     * getNativeWindow returns 0.
     */
    public Viewer createVideoViewer() {
        checkRtcFactoryExists();

        return new Viewer(null, null);
    }

    public Viewer createVideoViewer(QRtcSurfaceViewRenderer sfv, RendererCommon.ScalingType scalingType, boolean isEnableHardwareScaler) {
        checkRtcFactoryExists();
        return createVideoViewerInternal(sfv, scalingType, isEnableHardwareScaler);
    }

    public Viewer createVideoViewer(RendererCommon.ScalingType scalingType, boolean isEnableHardwareScaler) {
        checkRtcFactoryExists();
        return createVideoViewerInternal(null, scalingType, isEnableHardwareScaler);
    }

    /**
     * A QRtcVideoRenderer that is both surface base and sink is placed into the given container.
     * It receives the whole EglBase rather than only its context.
     */
    public Viewer createVideoViewer(RendererCommon.ScalingType scalingType, boolean isEnableHardwareScaler, ViewGroup container) {
        checkRtcFactoryExists();
        final QRtcVideoRenderer videoRender = new QRtcVideoRenderer(initializationOptions.applicationContext, container, eglBase, scalingType, isEnableHardwareScaler);
        return new Viewer(videoRender, videoRender);
    }

    /**
     * Returns null once close has run, so callers must handle a null set.
     */
    public Set<QRtcAudioManager.AudioDevice> getAudioDevices() {
        if (audioManager != null) {
            return audioManager.getAudioDevices();
        }
        return null;
    }

    public QRtcAudioManager.AudioDevice getSelectedAudioDevice() {
        if (audioManager != null) {
            return audioManager.getSelectedAudioDevice();
        }
        return null;
    }

    public void selectAudioDevice(final QRtcAudioManager.AudioDevice device) {
        if (audioManager != null) {
            audioManager.selectAudioDevice(device);
        }
    }

    public void setDefaultAudioDevice(final QRtcAudioManager.AudioDevice defaultDevice) {
        if (audioManager != null) {
            audioManager.setDefaultAudioDevice(defaultDevice);
        }
    }

    /**
     * All three callbacks are delivered on the shared executor thread, never on the thread that
     * raised them.
     */
    public interface QRtcEvents {
        void onQRtcFactoryError(String description);

        void onUserRevokedPermissionToCaptureScreen();

        void onAudioManagerDevicesChanged(final QRtcAudioManager.AudioDevice device, final Set<QRtcAudioManager.AudioDevice> availableDevices);
    }

    /**
     * Immutable apart from the logger fields. The client reads these values in initialize,
     * createQRtcFactory and createJavaAudioDevice, and through the applicationContext used by
     * constructors and viewers.
     */
    public static class InitializationOptions {
        final Context applicationContext;
        final String videoCodec;
        final boolean videoFlexfecEnabled;
        final boolean useOpenSLES;
        final boolean disableBuiltInAEC;
        final boolean disableBuiltInNS;
        final boolean disableBuiltInAGC;
        final boolean videoCaptureFrontFacing;
        final boolean tracing;
        final boolean saveInputAudioToFile;
        final boolean videoCodecHwAcceleration;
        final boolean videoEncodeHwAcceleration;
        final boolean disableWebRtcAGCAndHPF;
        final int videoEncodeMode;
        Loggable loggable;
        Logging.Severity loggableSeverity;

        private InitializationOptions(Context applicationContext, boolean tracing, String videoCodec,
                                      boolean videoCaptureFrontFacing, boolean videoCodecHwAcceleration, boolean videoEncodeHwAcceleration,
                                      boolean videoFlexfecEnabled, boolean saveInputAudioToFile, boolean useOpenSLES,
                                      boolean disableBuiltInAEC, boolean disableBuiltInAGC, boolean disableBuiltInNS,
                                      boolean disableWebRtcAGCAndHPF, int videoEncodeMode,
                                      Loggable loggable, Logging.Severity loggableSeverity) {
            this.applicationContext = applicationContext;
            this.tracing = tracing;
            this.videoCodec = videoCodec;
            this.videoCaptureFrontFacing = videoCaptureFrontFacing;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.videoEncodeHwAcceleration = videoEncodeHwAcceleration;
            this.videoFlexfecEnabled = videoFlexfecEnabled;
            this.saveInputAudioToFile = saveInputAudioToFile;
            this.useOpenSLES = useOpenSLES;
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInAGC = disableBuiltInAGC;
            this.disableBuiltInNS = disableBuiltInNS;
            this.disableWebRtcAGCAndHPF = disableWebRtcAGCAndHPF;
            this.videoEncodeMode = videoEncodeMode;
            this.loggable = loggable;
            this.loggableSeverity = loggableSeverity;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private boolean tracing;
            private String videoCodec;
            private boolean videoFlexfecEnabled;
            private boolean useOpenSLES;
            private boolean disableBuiltInAEC;
            private boolean disableBuiltInNS;
            private boolean disableBuiltInAGC;
            /**
             * Defaults: front camera, hardware codecs and hardware encoding are on. Every other
             * flag is off, the codec name and logger are null, and encode mode is 0, which means
             * MEDIA_CODEC_ENCODER.
             */
            private boolean videoCaptureFrontFacing = true;
            private boolean videoCodecHwAcceleration = true;
            private boolean videoEncodeHwAcceleration = true;
            private boolean disableWebRtcAGCAndHPF;
            private boolean saveInputAudioToFile;
            private int videoEncodeMode;
            private Loggable loggable;
            private Logging.Severity loggableSeverity;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, tracing, videoCodec,
                        videoCaptureFrontFacing, videoCodecHwAcceleration, videoEncodeHwAcceleration,
                        videoFlexfecEnabled, saveInputAudioToFile, useOpenSLES,
                        disableBuiltInAEC, disableBuiltInAGC, disableBuiltInNS,
                        disableWebRtcAGCAndHPF, videoEncodeMode, loggable, loggableSeverity);

            }

            public Builder setDisableBuiltInAEC(boolean disable) {
                this.disableBuiltInAEC = disable;
                return this;
            }

            public Builder setDisableBuiltInAGC(boolean disable) {
                this.disableBuiltInAGC = disable;
                return this;
            }

            public Builder setDisableBuiltInNS(boolean disable) {
                this.disableBuiltInNS = disable;
                return this;
            }

            public Builder setDisableWebRtcAGCAndHPF(boolean disable) {
                this.disableWebRtcAGCAndHPF = disable;
                return this;
            }

            /* Set flexfec enabled video.*/
            public Builder setEnableVideoFlexfecEnable(boolean enable) {
                this.videoFlexfecEnabled = enable;
                return this;
            }

            /* Log messages and their severity will be routed through the supplied logger.*/
            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                this.loggableSeverity = severity;
                return this;
            }

            /* Save microphone input audio to a file. */
            public Builder setSaveInputAudioToFile(boolean isSaved) {
                this.saveInputAudioToFile = isSaved;
                return this;
            }

            /* Enable internal tracing capture. */
            public Builder setTracing(boolean tracing) {
                this.tracing = tracing;
                return this;
            }

            /* Set opensl es audio device module*/
            public Builder setUseOpenSLES(boolean isOpenSLES) {
                this.useOpenSLES = isOpenSLES;
                return this;
            }

            /* Set front video capture from the camera */
            public Builder setVideoCaptureFrontFacing(boolean videoCaptureFrontFacing) {
                this.videoCaptureFrontFacing = videoCaptureFrontFacing;
                return this;
            }

            /** Set default video codec. */
            public Builder setVideoCodec(String videoCodec) {
                this.videoCodec = videoCodec;
                return this;
            }

            /** Set encode and decode by hardware or software*/
            public Builder setVideoCodecHwAcceleration(boolean videoCodecHwAcc) {
                this.videoCodecHwAcceleration = videoCodecHwAcc;
                return this;
            }

            /**
             * Only read when hardware codec acceleration is on. It then chooses between the
             * default and the software encoder, while decoding stays on the default decoder.
             */
            public Builder setVideoEncodeHwAcceleration(boolean videoEncodeHwAcc) {
                this.videoEncodeHwAcceleration = videoEncodeHwAcc;
                return this;
            }

            /**
             * Only MEDIA_CODEC_ENCODER and UVC_ENCODER are accepted. createQRtcFactory throws
             * IllegalStateException for any other value.
             */
            public Builder setVideoEncodeMode(int videoEncodeMode) {
                this.videoEncodeMode = videoEncodeMode;
                return this;
            }

        }


    }

    /**
     * Pairs an optional surface renderer with an optional native video sink. Each getter returns
     * 0, null or does nothing when its part is absent.
     */
    public static class Viewer {
        private final SurfaceViewRendererBase surfaceViewRenderer;
        private final VideoRenderer videoRenderer;
        /**
         * Copies the listener into a local so a concurrent setOnViewerSizeChangedListener(null)
         * cannot clear it between the null check and the call.
         */
        private final SurfaceViewRendererBase.SurfaceChangedListener surfaceChangedListener = (surfaceViewRenderer, width, height) -> {
            OnViewerSizeChangedListener listener = this.onViewerSizeChangedListener;
            if (listener != null) {
                listener.onViewerSizeChanged(Viewer.this, width, height);
            }
        };
        private boolean disposed = false;
        private OnViewerSizeChangedListener onViewerSizeChangedListener = null;

        Viewer(SurfaceViewRendererBase surfaceViewRenderer, VideoSink videoSink) {
            this.surfaceViewRenderer = surfaceViewRenderer;
            if (videoSink != null) {
                // Wraps the sink so its native handle can be exposed through getNativeWindow.
                this.videoRenderer = new VideoRenderer(videoSink);
            } else {
                this.videoRenderer = null;
            }
            if (surfaceViewRenderer != null) {
                // To be called before initialize.
                this.surfaceViewRenderer.setSurfaceChangedListener(surfaceChangedListener);
            }
        }

        /**
         * Safe to call more than once: the disposed flag skips the second call. The sink wrapper
         * is released before the surface renderer.
         */
        public void dispose() {
            if (disposed) {
                return;
            }
            if (videoRenderer != null) {
                videoRenderer.dispose();
            }

            if (surfaceViewRenderer != null) {
                surfaceViewRenderer.dispose();
            }
            disposed = true;
        }

        public int getHeight() {
            if (surfaceViewRenderer != null) {
                return surfaceViewRenderer.getShowHeight();
            }
            return 0;
        }

        /**
         * Returns 0 when the viewer has no sink. Otherwise it returns the handle to pass as the
         * window argument of createVideoRenderer.
         */
        public long getNativeWindow() {
            long nativeWindow = 0;
            if (videoRenderer != null) {
                nativeWindow = videoRenderer.getNativeSink();
            }
            return nativeWindow;
        }

        public SurfaceView getSurfaceView() {
            if (surfaceViewRenderer != null) {
                return surfaceViewRenderer.getSurfaceView();
            }
            return null;
        }

        public int getWidth() {
            if (surfaceViewRenderer != null) {
                return surfaceViewRenderer.getShowWidth();
            }
            return 0;
        }

        /**
         * Looks only at the surface renderer. The viewer from the no-argument createVideoViewer is
         * the case that returns true.
         */
        public boolean isEmpty() {
            return (surfaceViewRenderer == null);
        }

        public void setEnableHardwareScaler(boolean enabled) {
            if (surfaceViewRenderer != null) {
                surfaceViewRenderer.enableHardwareScaler(enabled);
            }
        }

        public void setMirror(boolean mirror) {
            if (surfaceViewRenderer != null) {
                surfaceViewRenderer.enableMirror(mirror);
            }
        }

        /**
         * Can be replaced or cleared at any time. The surface listener reads this field on every
         * size change.
         */
        public void setOnViewerSizeChangedListener(OnViewerSizeChangedListener onViewerSizeChangedListener) {
            this.onViewerSizeChangedListener = onViewerSizeChangedListener;
        }

        public void setScalingType(RendererCommon.ScalingType scalingType) {
            if (surfaceViewRenderer != null) {
                surfaceViewRenderer.setScaling(scalingType);
            }
        }

        public interface OnViewerSizeChangedListener {
            void onViewerSizeChanged(Viewer viewer, int width, int height);
        }
    }
}
