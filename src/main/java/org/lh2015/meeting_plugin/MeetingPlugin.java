/*
 * Bridges a Flutter app to the native meeting, conference and real-time media libraries on
 * Android. Attaching to the engine opens a method channel and an event channel, builds the feature
 * plugins, registers each with the binding, and hooks them up as listeners or observers on the
 * shared CPClient and ConfClient singletons. Dart calls "ensureInitialize" to configure and start
 * the media stack, and the reply also carries any launch parameters stored earlier by
 * setURLScheme. Key presses are passed to the camera control or sent to Dart as events, depending
 * on the box, UVC and PTZ flags.
 */
package org.lh2015.meeting_plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Set;

import org.lh2015.meeting.common.Initializer;
import org.lh2015.meeting.common.NetManager;
import org.lh2015.meeting.common.ProxyOptions;
import org.lh2015.meeting.conf.api.ConfBase;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfScreenShare;
import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.utils.KeyEvent;
import org.lh2015.meeting.utils.KeyEventHandler;
import org.lh2015.meeting_plugin.conf.BasePlugin;
import org.lh2015.meeting_plugin.conf.BusinessPlugin;
import org.lh2015.meeting_plugin.conf.ConfClientPlugin;
import org.lh2015.meeting_plugin.conf.ContainerViewFactory;
import org.lh2015.meeting_plugin.conf.DataServerMonitorPlugin;
import org.lh2015.meeting_plugin.conf.FileSharePlugin;
import org.lh2015.meeting_plugin.conf.IPStreamPlugin;
import org.lh2015.meeting_plugin.conf.MediaPlayerPlugin;
import org.lh2015.meeting_plugin.conf.PlaybackPlugin;
import org.lh2015.meeting_plugin.conf.RecordPlugin;
import org.lh2015.meeting_plugin.conf.ScreenCapturer;
import org.lh2015.meeting_plugin.conf.ScreenCapturerCallback;
import org.lh2015.meeting_plugin.conf.ScreenSharePlugin;
import org.lh2015.meeting_plugin.conf.VideoPlugin;
import org.lh2015.meeting_plugin.conf.VoicePlugin;
import org.lh2015.meeting_plugin.conf.WhiteboardPlugin;
import org.lh2015.meeting_plugin.cp.AccountPlugin;
import org.lh2015.meeting_plugin.cp.CPClientPlugin;
import org.lh2015.meeting_plugin.cp.ConferencePlugin;
import org.lh2015.meeting_plugin.cp.GuestPlugin;
import org.lh2015.meeting_plugin.cp.OrganizationPlugin;
import org.lh2015.meeting_plugin.rtc.RtcPlugin;
import org.lh2015.qrtc.QRtcAudioManager;
import org.lh2015.qrtc.QRtcClient;
import org.webrtc.Loggable;
import org.webrtc.Logging;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class MeetingPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, KeyEventHandler {
    /**
     * Static, so it is shared by every instance: set when the Dart side listens and cleared on
     * cancel. While it is null, onKeyEvent drops events.
     */
    private static EventChannel.EventSink mEvents;
    /**
     * Process-wide device GUID. It stays empty until the first "ensureInitialize" loads or creates
     * it, so getGenerateGUID returns an empty string before that.
     */
    private static String mGenerateGUID = "";
    private FlutterPlugin.FlutterPluginBinding mFlutterPluginBinding;

    private BasePlugin mBasePlugin;
    private ContainerViewFactory mContainerViewFactory;

    private CPClientPlugin mCPClientPlugin;
    private AccountPlugin mAccountPlugin;
    private OrganizationPlugin mOrganizationPlugin;
    private GuestPlugin mGuestPlugin;
    private ConferencePlugin mConferencePlugin;

    private ConfClientPlugin mConfClientPlugin;
    private DataServerMonitorPlugin mDataServerMonitorPlugin;
    private FileSharePlugin mFileSharePlugin;
    private IPStreamPlugin mIPStreamPlugin;
    private MediaPlayerPlugin mMediaPlayerPlugin;
    private RecordPlugin mRecordPlugin;
    private PlaybackPlugin mPlaybackPlugin;
    private VoicePlugin mVoicePlugin;
    private VideoPlugin mVideoPlugin;
    private ScreenSharePlugin mScreenSharePlugin;
    private BusinessPlugin mBusinessPlugin;
    private WhiteboardPlugin mWhiteboardPlugin;
    private RtcPlugin mRtcPlugin;
    /**
     * These three flags decide how key events are routed. mIsBox and mIsUvc are set only by
     * "ensureInitialize"; mIsStartPTZ is toggled by "startPTZ"/"stopPTZ" and by the centre key in
     * onKeyEvent.
     */
    private boolean mIsBox;
    private boolean mIsUvc;
    private boolean mIsStartPTZ;

    /**
     * Launch parameters from setURLScheme. Each stays null until set, and null ones are left out
     * of the "ensureInitialize" reply.
     */
    private String mLauncherAddress;
    private String mLauncherType;
    private String mLauncherCode;
    private String mLauncherName;
    private String mLauncherOrgId;
    private String mLauncherAccount;
    private String mLauncherPassword;
    private String mLauncherRoomId;

    public static String getGenerateGUID() { return mGenerateGUID; }
    private KeyEvent toKeyEvent(android.view.KeyEvent event) {
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.mAction = event.getAction();
        keyEvent.mCharacters = event.getCharacters();
        keyEvent.mDeviceId = event.getDeviceId();
        keyEvent.mDownTime = event.getDownTime();
        keyEvent.mEventTime = event.getEventTime();
        keyEvent.mFlags = event.getFlags();
        keyEvent.mKeyCode = event.getKeyCode();
        keyEvent.mMetaState = event.getMetaState();
        keyEvent.mRepeatCount = event.getRepeatCount();
        keyEvent.mScanCode = event.getScanCode();
        keyEvent.mSource = event.getSource();
        return keyEvent;
    }

    /**
     * Hands out this object as the key handler only in box mode. Because mIsBox is false until
     * "ensureInitialize" runs, callers get null before that.
     */
    public KeyEventHandler getKeyEventHandler() {
        return mIsBox? this : null;
    }

    /**
     * Returns null until onAttachedToEngine has created the conference client plugin.
     */
    public ScreenCapturerCallback getScreenCapturerCallback() {
        if(mConfClientPlugin != null) {
            return mConfClientPlugin.getScreenCapturerCallback();
        }
        return null;
    }

    public WhiteboardPlugin getWhiteboardPlugin() {
        return mWhiteboardPlugin;
    }

    public boolean isBox() {
        return mIsBox;
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Resets the flags on every attach, so key routing stays in non-box mode until
        // "ensureInitialize" sets it again.
        mIsUvc = mIsBox = mIsStartPTZ = false;
        mFlutterPluginBinding = binding;
        // The Dart side must use these exact channel names for method calls and for the event
        // stream.
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "org.lh2015.meetingplugin");
        channel.setMethodCallHandler(this);

        EventChannel eventChannel = new EventChannel(binding.getBinaryMessenger(), "org.lh2015.meetingplugin.event");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onCancel(Object arguments) {
                mEvents = null;
            }

            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                mEvents = events;
            }
        });

        mRtcPlugin = new RtcPlugin();
        RtcPlugin.registerWith(binding, mRtcPlugin);

        mCPClientPlugin = new CPClientPlugin();
        mAccountPlugin = new AccountPlugin();
        mOrganizationPlugin = new OrganizationPlugin();
        mGuestPlugin = new GuestPlugin();
        mConferencePlugin = new ConferencePlugin();

        // The account, organization, guest and conference plugins become the listeners of the
        // CPClient managers. They also serve as Flutter channel handlers through registerWith
        // below, so one object carries both directions.
        CPClient.getInstance().getAccountManager().setListener(mAccountPlugin);
        CPClient.getInstance().getOrganizationManager().setListener(mOrganizationPlugin);
        CPClient.getInstance().getGuestManager().setListener(mGuestPlugin);
        CPClient.getInstance().getConferenceManager().setListener(mConferencePlugin);

        CPClientPlugin.registerWith(binding, mCPClientPlugin);
        AccountPlugin.registerWith(binding, mAccountPlugin);
        OrganizationPlugin.registerWith(binding, mOrganizationPlugin);
        GuestPlugin.registerWith(binding, mGuestPlugin);
        ConferencePlugin.registerWith(binding, mConferencePlugin);

        mConfClientPlugin = new ConfClientPlugin();

        mDataServerMonitorPlugin = new DataServerMonitorPlugin();
        mFileSharePlugin = new FileSharePlugin();
        mIPStreamPlugin = new IPStreamPlugin();
        mMediaPlayerPlugin = new MediaPlayerPlugin();
        mPlaybackPlugin = new PlaybackPlugin();
        mRecordPlugin = new RecordPlugin();
        mVoicePlugin = new VoicePlugin();
        mVideoPlugin = new VideoPlugin();
        mScreenSharePlugin = new ScreenSharePlugin();
        mBusinessPlugin = new BusinessPlugin();
        mWhiteboardPlugin = new WhiteboardPlugin();
        // BasePlugin and ContainerViewFactory are given this plugin as a constructor argument,
        // unlike the other plugins.
        mBasePlugin = new BasePlugin(this);
        mContainerViewFactory = new ContainerViewFactory(this);

        ConfClientPlugin.registerWith(binding, mConfClientPlugin);
        BasePlugin.registerWith(binding, mBasePlugin);
        DataServerMonitorPlugin.registerWith(binding, mDataServerMonitorPlugin);
        FileSharePlugin.registerWith(binding, mFileSharePlugin);
        IPStreamPlugin.registerWith(binding, mIPStreamPlugin);
        MediaPlayerPlugin.registerWith(binding, mMediaPlayerPlugin);
        PlaybackPlugin.registerWith(binding, mPlaybackPlugin);
        RecordPlugin.registerWith(binding, mRecordPlugin);
        VoicePlugin.registerWith(binding, mVoicePlugin);
        VideoPlugin.registerWith(binding, mVideoPlugin);
        ScreenSharePlugin.registerWith(binding, mScreenSharePlugin);
        BusinessPlugin.registerWith(binding, mBusinessPlugin);
        WhiteboardPlugin.registerWith(binding, mWhiteboardPlugin);
        ContainerViewFactory.registerWith(binding, mContainerViewFactory);

        // Voice and business take observers through addObserver instead of a single setListener.
        // Clearing them first means a repeated attach to the shared ConfClient does not add the
        // same kind of observer again.
        ConfClient.getInstance().confVoice().clearObserver();
        ConfClient.getInstance().confBusiness().clearObserver();

        ConfClient.getInstance().confDataServerMonitor().setListener(mDataServerMonitorPlugin);
        ConfClient.getInstance().confFileShare().setListener(mFileSharePlugin);
        ConfClient.getInstance().confIPStream().setListener(mIPStreamPlugin);
        ConfClient.getInstance().confMediaPlayer().setListener(mMediaPlayerPlugin);
        ConfClient.getInstance().confRecord().setListener(mRecordPlugin);
        ConfClient.getInstance().confPlayback().setListener(mPlaybackPlugin);
        ConfClient.getInstance().confVoice().addObserver(mVoicePlugin);
        // ContainerViewFactory observes both voice and business as well as the dedicated plugins.
        ConfClient.getInstance().confVoice().addObserver(mContainerViewFactory);
        ConfClient.getInstance().confVideo().setListener(mVideoPlugin);
        ConfClient.getInstance().confBusiness().addObserver(mBusinessPlugin);
        ConfClient.getInstance().confBusiness().addObserver(mContainerViewFactory);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Keys reach the camera client only on a UVC box. During PTZ mode every key is forwarded;
        // otherwise only F11 and F12 are.
        if(mIsBox && mIsUvc && (mIsStartPTZ || keyCode == android.view.KeyEvent.KEYCODE_F11 || keyCode == android.view.KeyEvent.KEYCODE_F12)) {
            QRtcClient.onKeyDown(keyCode);
        }
    }

    @Override
    public void onKeyEvent(int keyCode) {
        // In PTZ mode every key is swallowed here, and the library's centre key also ends the
        // mode. For example, the centre key during PTZ clears mIsStartPTZ and sends nothing to
        // Dart.
        if(mIsStartPTZ) {
            if(keyCode == KeyEvent.LE_KEYCODE_DPAD_CENTER) {
                mIsStartPTZ = false;
            }
            return;
        }
        // Outside PTZ mode the key goes to Dart as a map such as {"event": "onKeyEvent", "key":
        // code}, but only while a listener is attached.
        if(mEvents != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("event", "onKeyEvent");
            map.put("key", keyCode);
            mEvents.success(map);
        }
    }

    @Override
    public void onKeyUp(int keyCode, android.view.KeyEvent event) {
        if(mIsBox && mIsUvc && (mIsStartPTZ || keyCode == android.view.KeyEvent.KEYCODE_F11 || keyCode == android.view.KeyEvent.KEYCODE_F12)) {
            QRtcClient.onKeyUp(keyCode);
        }
    }

    /**
     * Sends WebRTC log messages to logcat under the tag "rtc" with the label appended. Severity is
     * ignored here; the threshold is set when the logger is installed in "ensureInitialize".
     */
    static class MyLoggable implements Loggable {
        @Override
        public void onLogMessage(String msg, Logging.Severity sev, String label) {
            Log.d("rtc", msg + " " + label);
        }
    }

    /**
     * Passed to Initializer in "ensureInitialize". Each callback is forwarded to the conference
     * client plugin and is dropped if that plugin has not been created yet.
     */
    private final Initializer.InitializerEvents mInitializerEvents = new Initializer.InitializerEvents() {
        @Override
        public void onAudioManagerDevicesChanged(QRtcAudioManager.AudioDevice device, Set<QRtcAudioManager.AudioDevice> availableDevices) {
            if(mConfClientPlugin != null) {
                mConfClientPlugin.onAudioManagerDevicesChanged(device, availableDevices);
            }
        }

        @Override
        public void onRtcClientError(String description) {
            if(mConfClientPlugin != null) {
                mConfClientPlugin.onRtcClientError(description);
            }
        }

        @Override
        public void onUserRevokedPermissionToCaptureScreen() {
            if(mConfClientPlugin != null) {
                mConfClientPlugin.userRevokedPermissionToCaptureScreen();
            }
        }
    };

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only assigned, and only used, in the "ensureInitialize" branch.
        String brand;
        switch (call.method) {
            case "system_setting": {
                // The activity is started from the application context, not from an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed for the launch.
                mFlutterPluginBinding.getApplicationContext().startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                result.success(null);
                break;
            }
            case "getPlatformVersion": {
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            }
            case "setProxy": {
                // The arguments must be a JSON string matching ProxyOptions; any other argument
                // type fails the cast before Gson runs.
                ProxyOptions proxy = new Gson().fromJson((String)call.arguments, ProxyOptions.class);
                NetManager.setProxyOptions(proxy);
                result.success(null);
                break;
            }
            case "realMetricsPixels": {
                Display display = ((WindowManager)mFlutterPluginBinding.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);
                // Packs both sizes into one int: width in the low 16 bits, height shifted above
                // them. For example, 1920x1080 gives 1080 << 16 = 70778880, OR 1920 = 70780800.
                // The shift binds tighter than the OR.
                result.success(displayMetrics.widthPixels | displayMetrics.heightPixels << 16);
                break;
            }
            case "ensureInitialize": {
                // The call must carry a boolean "box"; a missing value cannot be unboxed into the
                // primitive field.
                mIsBox = call.argument("box");
                if(mIsBox) {
                    brand = Build.MANUFACTURER + " " + Build.MODEL;
                    // UVC mode needs box mode plus a case-insensitive match on the manufacturer
                    // string. In non-box mode it is always false, and the reported brand is
                    // Build.BRAND rather than manufacturer plus model.
                    mIsUvc = Build.MANUFACTURER.equalsIgnoreCase("Hisilicon");
                } else {
                    brand = Build.BRAND;
                    mIsUvc = false;
                }
                // Reads the preferences file and "flutter."-prefixed keys that Flutter's
                // shared_preferences plugin writes, so the Dart side can set ConfVideoForceSW and
                // see the stored GUID.
                SharedPreferences prefs = mFlutterPluginBinding.getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
                boolean forceSWVideoDecode = prefs.getBoolean("flutter.ConfVideoForceSW", false);
                // Encode mode 1 is chosen only for a UVC box, and hardware video encoding is
                // turned off whenever UVC is on. For example, box=true with a matching
                // manufacturer gives mode 1 and software encode, while box=false gives mode 0 and
                // hardware encode.
                int encodeMode = mIsBox && mIsUvc? 1 : 0;
                QRtcClient.InitializationOptions options = QRtcClient.InitializationOptions.builder(mFlutterPluginBinding.getApplicationContext())
                        .setUseOpenSLES(false).setVideoCaptureFrontFacing(true)
                        .setVideoCodecHwAcceleration(!forceSWVideoDecode)
                        .setVideoEncodeHwAcceleration(!mIsUvc)
                        .setVideoEncodeMode(encodeMode)
                        .setInjectableLogger(new MyLoggable(), Logging.Severity.LS_INFO)
                        .createInitializationOptions();
                // The events callback and the UVC flag go to the shared Initializer along with the
                // built options.
                Initializer.getInstance().initialize(mFlutterPluginBinding.getApplicationContext(), options, mInitializerEvents, mIsUvc);

                // The GUID is looked up in memory first, then in preferences. Only if both are
                // empty is a new one generated and stored, so it stays stable across launches;
                // apply() writes asynchronously.
                if (mGenerateGUID.isEmpty()) {
                    mGenerateGUID = prefs.getString("flutter.GenerateGUID", "");
                    if(mGenerateGUID.isEmpty()) {
                        mGenerateGUID = ConfBase.getGenerateGUID();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("flutter.GenerateGUID", mGenerateGUID);
                        editor.apply();
                    }
                }

                // Box mode also turns on the screen-share flag that disables hardware-accelerated
                // decoding.
                if(mIsBox) {
                    ConfScreenShare.disableHardwareAcceleratedDecode(true);
                }

                // The reply always has "brand", plus one key for each non-null launch parameter.
                // For example, if setURLScheme set only the address and room, Dart receives
                // {brand, address, room}.
                HashMap<String, Object> map = new HashMap<>();
                map.put("brand", brand);
                if(mLauncherAddress != null) {
                    map.put("address", mLauncherAddress);
                }
                if(mLauncherType != null) {
                    map.put("type", mLauncherType);
                }
                if(mLauncherCode != null) {
                    map.put("code", mLauncherCode);
                }
                if(mLauncherName != null) {
                    map.put("name", mLauncherName);
                }
                if(mLauncherOrgId != null) {
                    map.put("org", mLauncherOrgId);
                }
                if(mLauncherAccount != null) {
                    map.put("account", mLauncherAccount);
                }
                if(mLauncherPassword != null) {
                    map.put("password", mLauncherPassword);
                }
                if(mLauncherRoomId != null) {
                    map.put("room", mLauncherRoomId);
                }

                result.success(map);
                break;
            }
            // PTZ mode changes key routing in onKeyDown, onKeyUp and onKeyEvent until "stopPTZ" or
            // the centre key ends it.
            case "startPTZ": {
                mIsStartPTZ = true;
                result.success(null);
                break;
            }
            case "stopPTZ": {
                mIsStartPTZ = false;
                result.success(null);
                break;
            }
            // On pause the RTC client is notified before the view factory; "resumed" notifies them
            // in the reverse order.
            case "paused": {
                QRtcClient.appLifecycleStatePaused();
                if(mContainerViewFactory != null) {
                    mContainerViewFactory.appLifecycleStatePaused();
                }
                result.success(null);
                break;
            }
            case "resumed": {
                if(mContainerViewFactory != null) {
                    mContainerViewFactory.appLifecycleStateResumed();
                }
                QRtcClient.appLifecycleStateResumed();
                result.success(null);
                break;
            }
            // Method names not listed above return notImplemented, so the Dart caller gets a
            // MissingPluginException.
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Does nothing until onAttachedToEngine has created the conference client plugin.
     */
    public void setScreenCapturer(ScreenCapturer screenCapturer) {
        if(mConfClientPlugin != null) {
            mConfClientPlugin.setScreenCapturer(screenCapturer);
        }
    }

    /**
     * Stores launch parameters, which Dart receives with the next "ensureInitialize" reply. Any
     * argument may be null; each value is logged, with null shown as empty.
     */
    public void setURLScheme(String address, String type, String code, String name, String org, String account, String password, String roomId) {
        mLauncherAddress = address;
        mLauncherType = type;
        mLauncherCode = code;
        mLauncherName = name;
        mLauncherOrgId = org;
        mLauncherAccount = account;
        mLauncherPassword = password;
        mLauncherRoomId = roomId;
        Log.i("URLScheme", "address=" + (mLauncherAddress == null? "" : mLauncherAddress));
        Log.i("URLScheme", "type=" + (mLauncherType == null? "" : mLauncherType));
        Log.i("URLScheme", "code=" + (mLauncherCode == null? "" : mLauncherCode));
        Log.i("URLScheme", "name=" + (mLauncherName == null? "" : mLauncherName));
        Log.i("URLScheme", "org=" + (mLauncherOrgId == null? "" : mLauncherOrgId));
        Log.i("URLScheme", "account=" + (mLauncherAccount == null? "" : mLauncherAccount));
        // the password itself is never written to the log
        Log.i("URLScheme", "psw=" + (mLauncherPassword == null? "" : "***"));
        Log.i("URLScheme", "room=" + (mLauncherRoomId == null? "" : mLauncherRoomId));
    }
}
