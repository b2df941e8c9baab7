/*
 * Wraps a native factory pointer together with the process-wide native setup that must come before
 * it. initialize runs its setup only on its first call: it loads the native library through the
 * configured loader, sets Android globals and field trials, optionally starts the internal tracer,
 * and installs or removes an injected logger on both the Java and native sides.
 * QRtcFactory.Builder then gathers the audio, video and option objects and passes them to native
 * code, which builds the Java object through the package-private constructor. Instance methods
 * first check the stored pointer, and dispose frees it and sets it to zero so later calls throw
 * IllegalStateException.
 */
package org.lh2015.qrtc;

import android.content.Context;
import android.os.Process;

import java.util.Objects;

import org.webrtc.AudioDecoderFactoryFactory;
import org.webrtc.AudioEncoderFactoryFactory;
import org.webrtc.AudioProcessingFactory;
import org.webrtc.BuiltinAudioDecoderFactoryFactory;
import org.webrtc.BuiltinAudioEncoderFactoryFactory;
import org.webrtc.CalledByNative;
import org.webrtc.ContextUtils;
import org.webrtc.JNILogging;
import org.webrtc.Loggable;
import org.webrtc.Logging;
import org.webrtc.NativeLibrary;
import org.webrtc.NativeLibraryLoader;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class QRtcFactory {
    private static final String TAG = "QRtcFactory"; //$NON-NLS-1$

    /**
     * Set by the first initialize call and never cleared in this class, so later initialize calls
     * return at once, even with different options.
     */
    private static boolean initialized;
    /**
     * Tracks whether the native tracer is running, so initializeInternalTracer and
     * shutdownInternalTracer call into native code only when the state actually changes.
     */
    private static boolean internalTracerInitialized;

    // Native QRTCFactory pointer.
    private long nativeFactory;

    // Returns the full name of a field trial, or an empty string if the native library isn't loaded.
    public static String fieldTrialsFindFullName(String name) {
        // Checking isLoaded first lets this be called before initialize without reaching native
        // code.
        return NativeLibrary.isLoaded() ? nativeFindFieldTrialsFullName(name) : "";
    }

    /** Initialize native library. */
    public static void initialize(InitializationOptions initializationOptions) {
        // The flag is set before any setup step runs, so if a later step throws, a second call
        // still returns here.
        if (initialized) {
            return;
        }
        initialized = true;
        // The context is stored before the library loads, and the native globals and field trials
        // are set only after NativeLibrary.initialize, because those are native calls.
        ContextUtils.initialize(initializationOptions.applicationContext);
        NativeLibrary.initialize(
                initializationOptions.nativeLibraryLoader, initializationOptions.nativeLibraryName);
        nativeInitializeAndroidGlobals();
        nativeInitializeFieldTrials(initializationOptions.fieldTrials);
        if (initializationOptions.enableInternalTracer) {
            initializeInternalTracer();
        }

        Loggable loggable = initializationOptions.loggable;
        // With a logger, the severity goes to native code as its enum ordinal, so a logger set
        // with a null severity throws here; without a logger, any injected logger is removed on
        // both sides.
        if (loggable != null) {
            Logging.injectLoggable(loggable, initializationOptions.loggableSeverity);
            nativeInjectLoggable(new JNILogging(initializationOptions.loggable),
                    initializationOptions.loggableSeverity.ordinal());
        } else {
            Logging.d(TAG,
                    "RtcFactory was initialized without an injected Loggable. "
                            + "Any existing Loggable will be deleted.");
            Logging.deleteInjectedLoggable();
            nativeDeleteLoggable();
        }
    }

    private static void initializeInternalTracer() {
        if (internalTracerInitialized) {
            return;
        }
        internalTracerInitialized = true;
        nativeInitializeInternalTracer();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * initializeInternalTracer is reached only from the first initialize call, so after this
     * shutdown the tracer is not restarted through this class.
     */
    public static void shutdownInternalTracer() {
        if (!internalTracerInitialized) {
            return;
        }
        internalTracerInitialized = false;
        nativeShutdownInternalTracer();
    }

    /**
     * Returns the native result unchanged; the path is handed to native code as the trace file
     * name.
     */
    public static boolean startInternalTracingCapture(String tracePath) {
        return nativeStartInternalTracingCapture(tracePath);
    }

    /** Stop capture of internal tracer. */
    public static void stopInternalTracingCapture() {
        nativeStopInternalTracingCapture();
    }

    /**
     * Called from native code while nativeCreateFactory runs; a zero pointer means native
     * construction failed and is reported as a RuntimeException.
     */
    @CalledByNative
    QRtcFactory(long nativeFactory) {
        checkInitializeHasBeenCalled();
        if (nativeFactory == 0) {
            throw new RuntimeException("Failed to initialize RtcFactory!");
        }
        this.nativeFactory = nativeFactory;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Checks only that the native library is loaded, not the initialized flag, so a library loaded
     * some other way also passes.
     */
    private static void checkInitializeHasBeenCalled() {
        if (!NativeLibrary.isLoaded()) {
            throw new IllegalStateException(
                    "RtcFactory.initialize was not called before creating a "
                            + "RtcFactory.");
        }
    }

    /** Checks if QRTCFactory has been disposed before calling a method. */
    private void checkQRtcFactoryExists() {
        // Zero is the disposed marker written by dispose, so a second dispose throws here instead
        // of freeing the pointer twice.
        if (nativeFactory == 0) {
            throw new IllegalStateException("RtcFactory has been disposed.");
        }
    }

    public void dispose() {
        checkQRtcFactoryExists();
        // The pointer is freed before it is zeroed; any method called afterwards fails in
        // checkQRtcFactoryExists.
        nativeFreeFactory(nativeFactory);
        nativeFactory = 0;
    }

    public boolean frontFacingCameraIsActive() {
        checkQRtcFactoryExists();
        return nativeFrontFacingCameraIsActive(nativeFactory);
    }

    /**
     * Returns the wrapper's own pointer, whereas getNativeQRTCFactory asks native code for the
     * pointer held inside it.
     */
    public long getNativeOwnedFactory() {
        checkQRtcFactoryExists();
        return nativeFactory;
    }

    public long getNativeQRTCFactory() {
        checkQRtcFactoryExists();
        return nativeGetNativeFactory(nativeFactory);
    }

    public void printInternalStackTraces(boolean printNativeStackTraces) {
        printStackTrace(null, printNativeStackTraces);
        printStackTrace(null, printNativeStackTraces);
        printStackTrace(null, printNativeStackTraces);
        if (printNativeStackTraces) {
            nativePrintStackTracesOfRegisteredThreads();
        }
    }

    public boolean switchCamera() {
        checkQRtcFactoryExists();
        return nativeSwitchCamera(nativeFactory);
    }

    /**
     * Native side of Builder.createRtcFactory: the audio device module, audio codec factories and
     * audio processor arrive as native pointers, with 0 meaning no processor, while the options,
     * capturer and video codec factories pass as Java objects, possibly null.
     */
    private static native QRtcFactory nativeCreateFactory(Context context, Options options,
                                                       long nativeAudioDeviceModule, long encoder, long decoder,
                                                       VideoCapturerFactory videoCapturerFactory,
                                                       VideoEncoderFactory videoEncoderFactory, VideoDecoderFactory videoDecoderFactory,
                                                       long audioProcessor);

    private static native void nativeFreeFactory(long factory);

    private static native boolean nativeFrontFacingCameraIsActive(long factory);

    private static native long nativeGetNativeFactory(long factory);

    private static native void nativeInitializeInternalTracer();

    private static native void nativeShutdownInternalTracer();

    private static native void nativeInitializeAndroidGlobals();

    private static native void nativeInitializeFieldTrials(String fieldTrialsInitString);

    private static native String nativeFindFieldTrialsFullName(String name);

    private static native boolean nativeStartInternalTracingCapture(String tracingFilename);

    private static native void nativeStopInternalTracingCapture();

    private static native void nativeInjectLoggable(
            JNILogging jniLogging, int severity);

    private static native void nativeDeleteLoggable();

    private static native boolean nativeSwitchCamera(long factory);

    /**
     * Logs the thread's Java stack one frame per line, skipping the header when the stack is
     * empty, then, if requested, a banner with the pid and tid before native code dumps the native
     * stack for that tid.
     */
    private static void printStackTrace(ThreadInfo threadInfo, boolean printNativeStackTrace) {
        if (threadInfo == null) {
            return;
        }
        String threadName = threadInfo.thread.getName();
        StackTraceElement[] stackTraces = threadInfo.thread.getStackTrace();
        if (stackTraces.length > 0) {
            Logging.w(TAG, threadName + " stacktrace:");
            for (StackTraceElement stackTrace : stackTraces) {
                Logging.w(TAG, stackTrace.toString());
            }
        }
        if (printNativeStackTrace) {
            Logging.w(TAG,
                    "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
            Logging.w(TAG, "pid: " + Process.myPid() + ", tid: " + threadInfo.tid
                    + ", name: " + threadName + "  >>> WebRTC <<<");
            nativePrintStackTrace(threadInfo.tid);
        }
    }

    private static native void nativePrintStackTracesOfRegisteredThreads();

    private static native void nativePrintStackTrace(int tid);

    /**
     * Left null by Builder unless setOptions is called, and passed to native code as is.
     */
    public static class Options {
        public boolean frontFacingCamera;


        /**
         * Native code reads the camera choice through this accessor; the annotation names the
         * nested class for the JNI binding.
         */
        @CalledByNative("Options")
        boolean isFrontFacingCameraActive() {
            return frontFacingCamera;
        }
    }

    /**
     * Simple library initiliaztion.
     */
    public static class InitializationOptions {
        /**
         * Package-private so that QRtcFactory.initialize can read them directly; each one is set
         * only through the private constructor from InitializationOptions.Builder.
         */
        final Context applicationContext;
        final String fieldTrials;
        final boolean enableInternalTracer;
        final NativeLibraryLoader nativeLibraryLoader;
        final String nativeLibraryName;
        Loggable loggable;
        Logging.Severity loggableSeverity;

        private InitializationOptions(Context applicationContext, String fieldTrials,
                                      boolean enableInternalTracer, NativeLibraryLoader nativeLibraryLoader,
                                      String nativeLibraryName, Loggable loggable, Logging.Severity loggableSeverity) {
            this.applicationContext = applicationContext;
            this.fieldTrials = fieldTrials;
            this.enableInternalTracer = enableInternalTracer;
            this.nativeLibraryLoader = nativeLibraryLoader;
            this.nativeLibraryName = nativeLibraryName;
            this.loggable = loggable;
            this.loggableSeverity = loggableSeverity;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        /**
         * Builder for InitializationOptions. Allows configuration of Android specific RTC globals
         * that aren't related to RtcFactory instantiation.
         */
        public static class Builder {
            private final Context applicationContext;
            /**
             * Defaults are an empty field-trials string, the default library loader, the library
             * name "qrtc" and no logger.
             */
            private String fieldTrials = "";
            private boolean enableInternalTracer;
            private NativeLibraryLoader nativeLibraryLoader = new NativeLibrary.DefaultLoader();
            private String nativeLibraryName = "qrtc";
            private Loggable loggable;
            /**
             * Stays null unless setInjectableLogger is called; when a logger is given, its
             * severity must be non-null because initialize calls ordinal on it.
             */
            private Logging.Severity loggableSeverity;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            /**
             * Each call builds a new options object from the builder's current values, so later
             * setter calls do not change options already created.
             */
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, fieldTrials, enableInternalTracer,
                        nativeLibraryLoader, nativeLibraryName, loggable, loggableSeverity);
            }

            /** Enable tracing of RTC internal events. */
            public Builder setEnableInternalTracer(boolean enableInternalTracer) {
                this.enableInternalTracer = enableInternalTracer;
                return this;
            }

            /** Set the field trials initialization string in WebRTC. */
            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                loggableSeverity = severity;
                return this;
            }

            /** Sets the NativeLibraryLoader. The default is DefaultLoader. */
            public Builder setNativeLibraryLoader(NativeLibraryLoader nativeLibraryLoader) {
                this.nativeLibraryLoader = nativeLibraryLoader;
                return this;
            }

            /** Sets the name of the native library to load. The default is "qrtc". */
            public Builder setNativeLibraryName(String nativeLibraryName) {
                this.nativeLibraryName = nativeLibraryName;
                return this;
            }

        }
    }

    /**
     * Collects the inputs for one factory; only the audio encoder and decoder factory factories
     * have defaults, and their setters reject null, so both are never null.
     */
    public static class Builder {
        private Options options;
        private VideoCapturerFactory videoCapturerFactory;
        private AudioDeviceModule audioDeviceModule;
        private AudioEncoderFactoryFactory audioEncoderFactoryFactory =
                new BuiltinAudioEncoderFactoryFactory();
        private AudioDecoderFactoryFactory audioDecoderFactoryFactory =
                new BuiltinAudioDecoderFactoryFactory();
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;
        /**
         * Null means no audio processing; createRtcFactory then passes 0 as the processor pointer.
         */
        private AudioProcessingFactory audioProcessingFactory;

        private Builder() {
        }

        /**
         * Each call creates new native audio encoder and decoder factories and, if set, a new
         * native audio processor; a default audio device module created here is kept in the
         * builder and reused by later calls.
         */
        public QRtcFactory createRtcFactory(Context context) {
            // Throws before any native object is created if the native library is not loaded.
            checkInitializeHasBeenCalled();
            if (audioDeviceModule == null) {
                audioDeviceModule = JavaAudioDeviceModule.builder(context).createAudioDeviceModule();
            }
            return nativeCreateFactory(
                    context, options, audioDeviceModule.getNativeAudioDeviceModulePointer(),
                    audioEncoderFactoryFactory.createNativeAudioEncoderFactory(),
                    audioDecoderFactoryFactory.createNativeAudioDecoderFactory(), videoCapturerFactory,
                    videoEncoderFactory, videoDecoderFactory,
                    audioProcessingFactory == null ? 0 : audioProcessingFactory.createNative());
        }

        /** Sets the AudioDecoderFactoryFactory to be used in the QRTCFactory instance.*/
        public Builder setAudioDecoderFactoryFactory(
                AudioDecoderFactoryFactory audioDecoderFactoryFactory) {
            if (audioDecoderFactoryFactory == null) {
                throw new IllegalArgumentException(
                        "RtcFactory.Builder does not accept a null AudioDecoderFactoryFactory.");
            }
            this.audioDecoderFactoryFactory = audioDecoderFactoryFactory;
            return this;
        }

        /**
         * Sets the AudioDeviceModule to be used in the QRTCFactory instance. If no
         * AudioDeviceModule is set, a default AudioDeviceModule will be created and used in the
         * creation of the QRTCFactory instance.
         */
        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            // Null is accepted and makes createRtcFactory build a default JavaAudioDeviceModule
            // from its context.
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        /** Sets the AudioEncoderFactoryFactory to be used in the QRTCFactory instance.*/
        public Builder setAudioEncoderFactoryFactory(
                AudioEncoderFactoryFactory audioEncoderFactoryFactory) {
            if (audioEncoderFactoryFactory == null) {
                throw new IllegalArgumentException(
                        "RtcFactory.Builder does not accept a null AudioEncoderFactoryFactory.");
            }
            this.audioEncoderFactoryFactory = audioEncoderFactoryFactory;
            return this;
        }

        public Builder setAudioProcessingFactory(AudioProcessingFactory audioProcessingFactory) {
            // Unlike the video setters, this rejects null with a NullPointerException, since unset
            // already means no processor.
            Objects.requireNonNull(
                    audioProcessingFactory, "RtcFactory builder does not accept a null AudioProcessingFactory.");
            this.audioProcessingFactory = audioProcessingFactory;
            return this;
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        /** Sets the VideoCapturerFactory to be used in the QRTCFactory instance.*/
        public Builder setVideoCapturerFactory(VideoCapturerFactory videoCapturerFactory) {
            this.videoCapturerFactory = videoCapturerFactory;
            return this;
        }

        /** Sets the VideoDecoderFactory to be used in the QRTCFactory instance.*/
        public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        /** Sets the VideoEncoderFactory to be used in the QRTCFactory instance.*/
        public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }
    }

    /**
     * Pairs a Java Thread with its kernel thread id from Process.myTid, so printStackTrace can log
     * both the Java stack and, through the tid, the native one.
     */
    private static class ThreadInfo {
        final Thread thread;
        final int tid;

        private ThreadInfo(Thread thread, int tid) {
            this.thread = thread;
            this.tid = tid;
        }

        public static ThreadInfo getCurrent() {
            return new ThreadInfo(Thread.currentThread(), Process.myTid());
        }
    }
}
