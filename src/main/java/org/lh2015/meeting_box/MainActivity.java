/*
 * Hosts the Flutter UI and connects it to the meeting plugin: it installs a screen capturer, turns
 * remote-control keys into plugin key events, and passes a matching deep link to the plugin.
 * Screen capture runs in three steps: the plugin calls startCapture, the system consent screen
 * returns to onActivityResult, and then ScreenCaptureService is started with the consent data. The
 * static screenCapturerCallback is set in onCreate and is shared with ScreenCaptureService, which
 * reads it directly. Center-key short and long presses are told apart across onKeyDown,
 * onKeyLongPress and onKeyUp through the mShortPress flag.
 */
package org.lh2015.meeting_box;

import static org.lh2015.meeting.utils.KeyEvent.LE_KEYCODE_DPAD_CENTER;
import static org.lh2015.meeting.utils.KeyEvent.LE_KEYCODE_DPAD_CENTER_LONG_PRESS;
import static org.lh2015.meeting.utils.KeyEvent.LE_KEYCODE_DPAD_LEFT;
import static org.lh2015.meeting.utils.KeyEvent.LE_KEYCODE_DPAD_RIGHT;
import static org.lh2015.meeting.utils.KeyEvent.LE_KEYCODE_DPAD_UP;
import static org.lh2015.meeting.utils.KeyEvent.LE_KEYCODE_DPAD_DOWN;
import static org.lh2015.meeting.utils.KeyEvent.LE_KEYCODE_DPAD_MENU;
import static org.lh2015.meeting.utils.KeyEvent.LE_KEYCODE_DPAD_LAYOUT;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import io.flutter.embedding.android.FlutterActivity;

import java.util.List;
import java.util.Objects;

import org.lh2015.meeting.utils.KeyEventHandler;
import org.lh2015.meeting_plugin.MeetingPlugin;
import org.lh2015.meeting_plugin.conf.ContainerViewFactory;
import org.lh2015.meeting_plugin.conf.ScreenCapturer;
import org.lh2015.meeting_plugin.conf.ScreenCapturerCallback;

public class MainActivity extends FlutterActivity {
    /**
     * The addition happens before the mask, so this is (hashCode + 43) & 0xffff, which always
     * falls in 0 to 65535.
     */
    public static final int SCREEN_CAPTURE_PERMISSION_REQUEST_CODE = MainActivity.class.hashCode() + 43 & 0x0000ffff;
    /**
     * Static so ScreenCaptureService can reach it without a reference to the activity. It stays
     * null until onCreate finds the plugin, and every capture path does nothing while it is null.
     */
    static ScreenCapturerCallback screenCapturerCallback;

    private MeetingPlugin mPlugin;
    /**
     * Handed to the plugin in onCreate. It starts or stops capture on the plugin's request, using
     * the running state of ScreenCaptureService as the guard.
     */
    private ScreenCapturer screenCapturer = new ScreenCapturer() {
        @Override
        public boolean startCapture() {
            // Returns false with no callback, or when a capture service already runs, so that a
            // second consent request is never issued.
            if (screenCapturerCallback == null) {
                return false;
            }

            if (isServiceRunning(MainActivity.this, ScreenCaptureService.class.getName())) {
                return false;
            }

            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // Only asks for user consent and returns true at once. Capture really starts later, in
            // onActivityResult, when the result arrives with this request code.
            startActivityForResult(
                    mediaProjectionManager.createScreenCaptureIntent(),
                    SCREEN_CAPTURE_PERMISSION_REQUEST_CODE);
            return true;
        }

        @Override
        public void stopCapture() {
            if (!isServiceRunning(MainActivity.this, ScreenCaptureService.class.getName())) {
                return;
            }

            Intent intent = new Intent(MainActivity.this, ScreenCaptureService.class);
            stopService(intent);
        }
    };
    
    /**
     * Searches the running services for one whose component class name matches serviceName
     * exactly. An empty or null list counts as not running.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry, so a match is never missed because of a size
        // limit.
        List<ActivityManager.RunningServiceInfo> serviceList = mActivityManager.getRunningServices(Integer.MAX_VALUE);

        if ((serviceList == null) || (serviceList.size() == 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceName.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN: {
                int keycode = event.getKeyCode();
                // Arrow-key presses go to the plugin handler here, before the normal dispatch
                // continues. Every event, arrow or not, still reaches super.dispatchKeyEvent.
                if (keycode == KeyEvent.KEYCODE_DPAD_UP || keycode == KeyEvent.KEYCODE_DPAD_DOWN || keycode == KeyEvent.KEYCODE_DPAD_LEFT || keycode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (mPlugin != null) {
                        KeyEventHandler handler = mPlugin.getKeyEventHandler();
                        if (handler != null) {
                            handler.onKeyDown(keycode, event);
                        }
                    }
                }
            }
            // The ACTION_DOWN case has no break and falls through here, which only leaves the
            // switch.
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container background images are static fields and are set before the plugin is used,
        // so views built later pick up these resources.
        ContainerViewFactory.mBackgroundImage = 0;
        ContainerViewFactory.mNoSpeakerBackgroundImage = R.mipmap.user;
        ContainerViewFactory.mSpeakerBackgroundImage = R.mipmap.speaker;
        ContainerViewFactory.mSpeakerButMicrophoneMuteBackgroundImage = R.mipmap.mute;

        // requireNonNull throws if the activity has no engine; a plugin that is missing just skips
        // all setup below.
        mPlugin = (MeetingPlugin) Objects.requireNonNull(getFlutterEngine()).getPlugins().get(MeetingPlugin.class);
        if (mPlugin != null) {
            screenCapturerCallback = mPlugin.getScreenCapturerCallback();
            mPlugin.setScreenCapturer(screenCapturer);

            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String host = uri.getHost();

                    // Only links with scheme lh2015 and host meeting.box are used; the comparison
                    // ignores case. Any other URI is ignored.
                    if (null != scheme && scheme.equalsIgnoreCase("lh2015") && null != host && host.equalsIgnoreCase("meeting.box")) {
                        String address = uri.getQueryParameter("address");
                        String type = uri.getQueryParameter("type");
                        String code = uri.getQueryParameter("code");
                        String name = uri.getQueryParameter("name");
                        String org = uri.getQueryParameter("org");
                        String account = uri.getQueryParameter("account");
                        String password = uri.getQueryParameter("password");
                        String room = uri.getQueryParameter("room");

                        // A non-empty address is required. Type "0" then needs a non-empty code,
                        // and a null name is sent as "". Type "1" needs org, account and password
                        // to be non-null, while code and name may be null. Any other type is
                        // dropped.
                        if (address != null && !address.isEmpty()) {
                            if (type != null) {
                                if (type.equalsIgnoreCase("0")) {
                                    if (code != null && !code.isEmpty()) {
                                        mPlugin.setURLScheme(address, type, code, name != null ? name : "", org, account, password, room);
                                    }
                                } else if (type.equalsIgnoreCase("1")) {
                                    if (org != null && account != null && password != null) {
                                        mPlugin.setURLScheme(address, type, code, name, org, account, password, room);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or those that arrive after the callback was lost, are
        // ignored.
        if (requestCode != SCREEN_CAPTURE_PERMISSION_REQUEST_CODE || screenCapturerCallback == null) {
            return;
        }
        // The consent result travels under the "data" extra, which ScreenCaptureService reads
        // back.
        Intent service = new Intent(this, ScreenCaptureService.class).putExtra("data", data);
        // A granted consent starts the service, as a foreground service from Android O on. A
        // refusal skips the service and goes straight to the callback with the actual resultCode.
        if (resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else if (resultCode == RESULT_OK) {
            startService(service);
        } else {
            screenCapturerCallback.onRequestMediaProjectionPermission(data, resultCode);
        }
    }

    /**
     * Set on the first center key-down and cleared by a long press, so key-up can tell whether a
     * plain center event is still owed.
     */
    private boolean mShortPress = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // startTracking lets the framework call onKeyLongPress for this key. Returning true
            // consumes the center key, so the plugin's onKeyDown never sees it.
            event.startTracking();
            // Repeated down events from a held key leave the flag unchanged.
            if (event.getRepeatCount() == 0) {
                mShortPress = true;
            }
            return true;
        }

        if (mPlugin != null) {
            KeyEventHandler handler = mPlugin.getKeyEventHandler();
            if (handler != null) {
                handler.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Sends the long-press code and clears mShortPress, so releasing the key does not also
        // send a plain center event.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            mShortPress = false;

            if (mPlugin != null) {
                KeyEventHandler handler = mPlugin.getKeyEventHandler();
                if (handler != null) {
                    handler.onKeyEvent(LE_KEYCODE_DPAD_CENTER_LONG_PRESS);
                }
            }

            return true;
        }

        // Other keys are not consumed here.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Center key-up sends LE_KEYCODE_DPAD_CENTER only when no long press happened, then always
        // resets the flag and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (mShortPress) {
                if (mPlugin != null) {
                    KeyEventHandler handler = mPlugin.getKeyEventHandler();
                    if (handler != null) {
                        handler.onKeyEvent(LE_KEYCODE_DPAD_CENTER);
                    }
                }
            }
            mShortPress = false;
            return true;
        }

        if (mPlugin != null) {
            KeyEventHandler handler = mPlugin.getKeyEventHandler();
            if (handler != null) {
                // Enter is treated like the center key. Menu returns straight after its event, so
                // it skips both handler.onKeyUp and super.onKeyUp.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    handler.onKeyEvent(LE_KEYCODE_DPAD_CENTER);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    handler.onKeyEvent(LE_KEYCODE_DPAD_LEFT);  // 左
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    handler.onKeyEvent(LE_KEYCODE_DPAD_RIGHT);  // 右
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    handler.onKeyEvent(LE_KEYCODE_DPAD_UP);  // 上
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    handler.onKeyEvent(LE_KEYCODE_DPAD_DOWN);  // 下
                } else if (keyCode == KeyEvent.KEYCODE_F2) {
                    handler.onKeyEvent(LE_KEYCODE_DPAD_LAYOUT);
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    handler.onKeyEvent(LE_KEYCODE_DPAD_MENU);
                    return true;
                }

                handler.onKeyUp(keyCode, event);
            }
        }

        return super.onKeyUp(keyCode, event);
    }
}
