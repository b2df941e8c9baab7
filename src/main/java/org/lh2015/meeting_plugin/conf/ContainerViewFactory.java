/*
 * Bridges a Flutter app to native meeting video views. It creates platform views of five container
 * kinds and keeps ordered lists of video and media-player sources ("previews"), plus at most one
 * screen-share source. Each source is attached as a viewer to every container that has finished
 * its first layout. Dart method-channel calls add, remove, reorder, pause or restyle those
 * sources, and resulting changes go back through one static event sink as event maps. Every
 * container is registered in per-kind maps keyed by its view id when created and is removed by the
 * dispose listener. Conference attendee and voice callbacks refresh labels and signal bars on
 * viewers already attached.
 */
package org.lh2015.meeting_plugin.conf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.lh2015.meeting.common.Initializer;
import org.lh2015.meeting.conf.api.ConfBusiness;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfVoice;
import org.lh2015.meeting.conf.api.ScreenShareViewer;
import org.lh2015.meeting.conf.api.VideoWidget;
import org.lh2015.meeting.conf.app.VideoContainer;
import org.lh2015.meeting.conf.defines.AccountAndId;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.VideoDeviceDescriptor;
import org.lh2015.meeting_plugin.Helpers;
import org.lh2015.meeting_plugin.MeetingPlugin;
import org.lh2015.qrtc.QRtcClient;
import org.webrtc.RendererCommon;

/**
 * Core invariant: every VideoPreviewEntry holds at most one VideoWidget per container view id, and
 * the position of an entry in its list is the slot index its viewer gets. Nearly every operation
 * edits a list first and then walks the matching view map to start, move or stop widgets so the
 * containers follow the new order.
 */
public class ContainerViewFactory extends PlatformViewFactory implements MethodChannel.MethodCallHandler, ConfBusiness.Listener, ConfVoice.Listener {
    /**
     * Static image resource ids, zero until the host sets them. mBackgroundImage is passed to
     * every VideoContainer built in create, so it must be set before views are created. The other
     * three are returned by getShowImage for account-level previews (deviceId -1), depending on
     * their speaker state.
     */
    public static int mBackgroundImage = 0;
    public static int mNoSpeakerBackgroundImage = 0;
    public static int mSpeakerBackgroundImage = 0;
    public static int mSpeakerButMicrophoneMuteBackgroundImage = 0;

    /**
     * Bit flags that are OR-ed together in mirrorMode and tested by isNeedMirror. For example,
     * mode 5 (1 | 4) mirrors the front camera and type-6 devices but not the back camera.
     */
    static final int kMirrorFrontCamera = 1;
    static final int kMirrorBackCamera = 2;
    static final int kMirrorOtherCamera = 4;
    private int mirrorMode = kMirrorFrontCamera;
    /**
     * Master switch for mirroring: while false, isNeedMirror returns false for every device
     * whatever mirrorMode holds.
     */
    private boolean isMirror = false;
    private boolean mIsShowVoiceSignalInVideo = false;
    private boolean mIsShowTextInVideo = false;
    /**
     * When true, all screen-share containers reuse one ScreenShareViewer and one ScreenWidget.
     * When false, each container builds its own. The "init" call sets it, so it must arrive before
     * any screen or compose container is created.
     */
    private boolean mIsScreenShareRenderer = true;
    private ScreenShareViewer mScreenShareViewer = null;
    private ScreenWidget mShareScreenWidget = null;
    /**
     * The single active sharer. addScreenPreview ignores a second add while this is non-null, and
     * removeScreenPreviewer clears it only for the same account.
     */
    private ScreenPreviewEntry mScreenPreview = null;
    private VideoContainer.ShowTextFontSizeType mShowTextFontSizeType = VideoContainer.ShowTextFontSizeType.kMiddle;
    /**
     * The maps are keyed by the Flutter view id. A compose container is stored under the same id
     * in all four of mScreenViews, mWhiteboardViews, mVideoViews and mMediaPlayerViews.
     */
    private final HashMap<Integer, ScreenViewEntry> mScreenViews = new HashMap<>();
    private final HashMap<Integer, ContainerView> mWhiteboardViews = new HashMap<>();
    /**
     * Display order of camera sources: index i is the slot a viewer is applied at, and the first
     * getMaxCapacity() entries are the visible ones in a non-pinned view.
     */
    private final ArrayList<VideoPreviewEntry> mVideoPreviews = new ArrayList<>();
    private final HashMap<Integer, VideoViewEntry> mVideoViews = new HashMap<>();
    private final ArrayList<VideoPreviewEntry> mMediaPlayerPreviews = new ArrayList<>();
    private final HashMap<Integer, VideoViewEntry> mMediaPlayerViews = new HashMap<>();
    /**
     * Polling state. excludeWindows is the number of leading previews that stay fixed while the
     * handler rotates the rest. intervalSecond is remembered so a repeated startPolling with the
     * same values is a no-op.
     */
    private Timer pollingTimer;
    private int intervalSecond;
    private int excludeWindows;

    /**
     * Static sink shared by all emitters. It is null whenever no Dart listener is attached, and
     * every emitter checks it first so events are silently dropped then. A new listener replaces
     * the previous one.
     */
    private static EventChannel.EventSink mEvents;
    private final MeetingPlugin mMeetingPlugin;

    /**
     * StandardMessageCodec decodes the Dart creation parameters into the Map that create casts and
     * reads.
     */
    public ContainerViewFactory(MeetingPlugin meetingPlugin) {
        super(StandardMessageCodec.INSTANCE);
        mMeetingPlugin = meetingPlugin;
    }

    // Container types: 0 video, 1 screen share, 2 whiteboard, 3 media player, 4 multi content
    private final ContainerView.OnDisposeListener onDisposeListener = (view, containerType) -> {
        // Screen and compose views stop their screen widget before the map entry goes away,
        // because stopScreenPreview finds the ScreenViewEntry by this id and must decrement the
        // shared reference count. Once the last screen container is gone, the shared viewer is
        // dropped so the next create builds a fresh one.
        if (containerType == ContainerView.SCREEN_SHARE_CONTAINER || containerType == ContainerView.COMPOSE_CONTAINER) {
            if (mScreenPreview != null) {
                stopScreenPreview(mScreenViews.get(view.getViewId()), mScreenPreview);
            }
            mScreenViews.remove(view.getViewId());
            if (mIsScreenShareRenderer && mScreenViews.isEmpty()) {
                mScreenShareViewer = null;
            }
        }
        if (containerType == ContainerView.WHITEBOARD_CONTAINER || containerType == ContainerView.COMPOSE_CONTAINER) {
            mWhiteboardViews.remove(view.getViewId());
        }
        if (containerType == ContainerView.MEDIA_PLAYER_CONTAINER || containerType == ContainerView.COMPOSE_CONTAINER) {
            // Only the entry whose view is this disposed view is affected. Each of its
            // media-player widgets is stopped with recycle on, and the loop breaks right after the
            // map removal so the iteration never continues over a modified map.
            for (VideoViewEntry value : mMediaPlayerViews.values()) {
                if (value.view == view) {
                    for (VideoPreviewEntry preview : mMediaPlayerPreviews) {
                        stopVideoPreview(value, preview, true);
                    }
                    mMediaPlayerViews.remove(view.getViewId());
                    break;
                }
            }
        }
        // Same teardown for the video part. For a compose view this runs after the media-player
        // branch, so the three non-whiteboard parts of one view are each released once.
        if (containerType == ContainerView.VIDEO_CONTAINER || containerType == ContainerView.COMPOSE_CONTAINER) {
            for (VideoViewEntry value : mVideoViews.values()) {
                if (value.view == view) {
                    for (VideoPreviewEntry preview : mVideoPreviews) {
                        stopVideoPreview(value, preview, true);
                    }
                    mVideoViews.remove(view.getViewId());
                    break;
                }
            }
        }
    };

    /**
     * Callbacks raised by a container itself. A viewer removed by the container is unregistered
     * here, since no stopVideoPreview will run for it.
     */
    private final ContainerView.OnVideoViewerListener onVideoViewerListener = new ContainerView.OnVideoViewerListener() {
        @Override
        public void onVideoViewerChildRemoved(ContainerView containerView, VideoContainer videoContainer, QRtcClient.Viewer viewer, int type) {
            // The video map is checked before the media-player map. A compose view sits in both
            // maps under the same id, so its removals are always resolved against the video
            // previews.
            VideoViewEntry Entry = mVideoViews.get(containerView.getViewId());
            ArrayList<VideoPreviewEntry> previews = mVideoPreviews;
            if (Entry == null) {
                Entry = mMediaPlayerViews.get(containerView.getViewId());
                previews = mMediaPlayerPreviews;
            }
            if (Entry == null) {
                return;
            }
            for (VideoPreviewEntry preview : previews) {
                for (VideoWidget widget : preview.widgets.values()) {
                    // The widget is found by viewer identity. It is unregistered from confVideo
                    // only when the view is not paused, because paused views never registered it.
                    // Its entry is then deleted and the method returns at once, so the map being
                    // iterated is not touched again.
                    if (widget.getViewer() == viewer) {
                        if (!Entry.paused) {
                            ConfClient.getInstance().confVideo().removePreviewer(widget);
                        }
                        preview.widgets.remove(containerView.getViewId());
                        return;
                    }
                }
            }
        }

        @Override
        public void onVideoViewerMoveFocusArrivedMargin(ContainerView containerView, VideoContainer videoContainer, int type, int keyCode) {
            if (mEvents == null) return;
            HashMap<String, Object> map = new HashMap<>();
            map.put("event", "onMoveVideoFocusArrivedMargin");
            map.put("viewId", containerView.getViewId());
            map.put("keyCode", keyCode);
            mEvents.success(map);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this factory. The
     * polling timer thread only posts message 0 here, so list and view changes run on that thread
     * instead of the timer thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // One rotation step. The preview at index excludeWindows is stopped in every video
            // view, moved to the end, and the freed slots are refilled. For example, with
            // excludeWindows 1, [A,B,C,D] becomes [A,C,D,B].
            if (msg.what == 0) {
                // Nothing to rotate when every preview is fixed. For example, excludeWindows 2
                // with two previews returns here.
                if (mVideoPreviews.size() <= excludeWindows) {
                    return;
                }
                VideoPreviewEntry preview = mVideoPreviews.get(excludeWindows);
                for (VideoViewEntry Entry : mVideoViews.values()) {
                    stopVideoPreview(Entry, preview, true);
                }
                mVideoPreviews.remove(excludeWindows);
                mVideoPreviews.add(preview);
                for (VideoViewEntry Entry : mVideoViews.values()) {
                    // The refill walks previews in list order. The two-argument startVideoPreview
                    // skips ones already attached and appends new ones until the container reports
                    // it is full, and then the inner loop stops.
                    if (Entry.view.isLayoutCompleted() && Entry.container != null) {
                        for (VideoPreviewEntry preview2 : mVideoPreviews) {
                            if (Entry.container.canAddMoreChildViewer()) {
                                startVideoPreview(Entry, preview2);
                            } else {
                                break;
                            }
                        }
                    }
                }
                // Dart is told the order changed so it can re-read getVideoPreviews.
                onPreviewReorderChanged();
            }
        }
    };
    /**
     * State of the one active sharer. widgets maps a view id to the ScreenWidget shown there. In
     * shared-renderer mode every value is the same mShareScreenWidget object.
     */
    static class ScreenPreviewEntry {
        final HashMap<Integer, ScreenWidget> widgets = new HashMap<>();
        String account;
    }
    static class ScreenViewEntry {
        ContainerView view;
        boolean paused;
    }

    /**
     * One native screen previewer. mNativePreview is non-zero only while it exists. mRefCount
     * counts the view ids mapped to it, and stopScreenPreview releases it when the count returns
     * to zero.
     */
    static class ScreenWidget {
        long mNativePreview = 0L;
        int mRefCount = 0;
        final String mAccount;

        ScreenWidget(String mAccount) {
            this.mAccount = mAccount;
        }
    }

    /**
     * Wires the three channels. Method calls go to onMethodCall, the event stream stores its sink
     * in the static mEvents, and the view type string lets Dart create containers through create.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding binding, ContainerViewFactory factory) {
        new MethodChannel(binding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/ContainerMethod")
                .setMethodCallHandler(factory);
        new EventChannel(binding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/ContainerEvent")
                .setStreamHandler(new EventChannel.StreamHandler() {
                    @Override
                    public void onCancel(Object arguments) {
                        mEvents = null;
                    }

                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink events) {
                        mEvents = events;
                    }
                });
        binding.getPlatformViewRegistry().registerViewFactory("org.lh2015.meetingplugin.conf/Container", factory);
    }

    /**
     * Every key is read with an unchecked cast and unboxed. Each parameter must therefore be
     * present with the expected type, or creation throws. Colors arrive through Helpers.toLong and
     * are truncated to a 32-bit int for Android color APIs.
     */
    @Override
    public PlatformView create(final Context context, final int viewId, final Object args) {
        Map<String, Object> params = (Map<String, Object>) args;
        String type = (String) params.get("type");
        int layoutType = (int) params.get("layoutType");
        int activeDataModule = (int) params.get("activeDataModule");
        int dividerWidth = (int) params.get("dividerWidth");
        long dividerColor = Helpers.toLong(params.get("dividerColor"));
        long backgroundColor = Helpers.toLong(params.get("backgroundColor"));
        int maxCountWithFree = (int) params.get("maxCountWithFree");
        int maxCountWithL = (int) params.get("maxCountWithL");
        int maxCountWithRing = (int) params.get("maxCountWithRing");
        int maxCountWithPIP = (int) params.get("maxCountWithPIP");
        int maxCountWithAToN = (int) params.get("maxCountWithAToN");
        int maxCountWithAdaptive = (int) params.get("maxCountWithAdaptive");
        int countWithStandard = (int) params.get("countWithStandard");
        int videoScalingType = (int) params.get("videoScalingType");
        int mediaPlayScalingType = (int) params.get("mediaPlayScalingType");
        int videoViewerHeightOrWidth = (int) params.get("videoViewerHeightOrWidth");
        int direction = (int) params.get("direction");
        long focusColor = Helpers.toLong(params.get("focusColor"));
        int focusSize = (int) params.get("focusSize");
        boolean videoPause = (boolean) params.get("videoPause");
        boolean needFocus = (boolean) params.get("needFocus");
        boolean videoViewerInBottomOrRight = (boolean) params.get("videoViewerInBottomOrRight");
        boolean drawSplitFrame = (boolean) params.get("drawSplitFrame");
        boolean enableHardwareScale = (boolean) params.get("enableHardwareScale");
        boolean appointDevicePreview = (boolean) params.get("appointDevicePreview");

        // The type string is mapped to one of the container kinds handled below. Any other kind
        // falls through to the null return at the end.
        int containerType = ContainerView.getContainerType(type);
        VideoContainer videoViewer = null;
        // A VideoContainer is needed for video and media-player containers, and it becomes the
        // video part of a compose container. The divider color is applied as its background color,
        // while backgroundColor goes to the individual viewers.
        if (containerType == ContainerView.VIDEO_CONTAINER || containerType == ContainerView.COMPOSE_CONTAINER || containerType == ContainerView.MEDIA_PLAYER_CONTAINER) {
            videoViewer = new VideoContainer(context, Initializer.getInstance().getQRtcClient(),
                    mBackgroundImage, mShowTextFontSizeType);
            videoViewer.setId(viewId);
            videoViewer.setDividerWidth(dividerWidth);
            videoViewer.setBackgroundColor((int) dividerColor);
            videoViewer.setViewerBackgroundColor((int) backgroundColor);
            // Media-player containers take mediaPlayScalingType and the rest take
            // videoScalingType. An out-of-range value makes getScalingType return null.
            videoViewer.setScalingType(containerType == ContainerView.MEDIA_PLAYER_CONTAINER
                    ? getScalingType(mediaPlayScalingType) : getScalingType(videoScalingType));
            videoViewer.setEnableHardwareScale(enableHardwareScale);
            videoViewer.setMaxUsefulChildCountWithFree(maxCountWithFree);
            videoViewer.setMaxUsefulChildCountWithAtoN(maxCountWithAToN);
            videoViewer.setMaxUsefulChildCountWithAdaptiveNumbers(maxCountWithAdaptive);
            videoViewer.setMaxUsefulChildCountWithPIP(maxCountWithPIP);
            videoViewer.setUsefulChildCountWithStandard(countWithStandard);
            videoViewer.setLExpandLevel(VideoContainer.LExpandLevel.valueOf(maxCountWithL));
            videoViewer.setRingExpandLevel(VideoContainer.RingExpandLevel.valueOf(maxCountWithRing));
            // One layoutType code drives both settings. For example, 17 gives LayoutType.Free with
            // Split9, while 3 gives LayoutType.L with a null free-split type.
            videoViewer.setFreeSplitType(getFreeSplitType(layoutType));
            videoViewer.setLayoutType(getLayoutType(layoutType));
        }

        if (containerType == ContainerView.VIDEO_CONTAINER) {
            Container container = new Container();
            container.initialize(Container.InitializationOptions.builder(context)
                    .setBackgroundColor((int) backgroundColor).setNeedFocus(needFocus)
                    .setFocusSize(focusSize).setFocusColor((int) focusColor)
                    .setVideoViewer(videoViewer).createInitializationOptions());
            ContainerView view = new ContainerView(viewId, container, containerType,
                    onDisposeListener, onVideoViewerListener, appointDevicePreview);
            VideoViewEntry entry = new VideoViewEntry();
            entry.view = view;
            entry.container = videoViewer;
            // videoPause becomes the initial paused flag. Viewers are still created for a paused
            // view, but its widgets are not registered with confVideo until pauseVideoPreview
            // turns pause off.
            entry.paused = videoPause;
            mVideoViews.put(viewId, entry);
            videoViewer.enableShowText(mIsShowTextInVideo);
            videoViewer.enableShowSignal(mIsShowVoiceSignalInVideo);
            // Starting is deferred to a post so it runs after the view is attached and measured.
            // Until setLayoutCompleted(true), add, insert and resume paths skip this view, and
            // this callback catches it up by starting every current preview in order.
            view.getView().post(() -> {
                view.setLayoutCompleted(true);
                for (VideoPreviewEntry preview : mVideoPreviews) {
                    startVideoPreview(entry, preview);
                }
            });

            return view;
        } else if (containerType == ContainerView.MEDIA_PLAYER_CONTAINER) {
            Container container = new Container();
            container.initialize(Container.InitializationOptions.builder(context)
                    .setBackgroundColor((int) backgroundColor).setNeedFocus(needFocus)
                    .setFocusSize(focusSize).setFocusColor((int) focusColor)
                    .setMediaPlayerViewer(videoViewer).createInitializationOptions());
            ContainerView view = new ContainerView(viewId, container, containerType,
                    onDisposeListener, onVideoViewerListener, appointDevicePreview);
            VideoViewEntry entry = new VideoViewEntry();
            entry.view = view;
            entry.container = videoViewer;
            // Media-player views are never created paused; only pauseMPPreviewer changes this
            // flag.
            entry.paused = false;
            mMediaPlayerViews.put(viewId, entry);
            view.getView().post(() -> {
                view.setLayoutCompleted(true);
                for (VideoPreviewEntry preview : mMediaPlayerPreviews) {
                    startVideoPreview(entry, preview);
                }
            });

            return view;
        } else if (containerType == ContainerView.WHITEBOARD_CONTAINER) {
            // The whiteboard viewer is one object supplied by the whiteboard plugin. It is
            // detached from its current parent first, because an Android view can have only one
            // parent at a time.
            Container.removeViewFromParent(mMeetingPlugin.getWhiteboardPlugin().getWbViewer().getView());
            Container container = new Container();
            container.initialize(Container.InitializationOptions.builder(context)
                    .setBackgroundColor((int) backgroundColor).setNeedFocus(needFocus)
                    .setFocusSize(focusSize).setFocusColor((int) focusColor)
                    .setWhiteboardViewer(mMeetingPlugin.getWhiteboardPlugin().getWbViewer())
                    .createInitializationOptions());
            ContainerView view = new ContainerView(viewId, container, containerType,
                    onDisposeListener, onVideoViewerListener, appointDevicePreview);
            mWhiteboardViews.put(viewId, view);

            return view;
        } else if (containerType == ContainerView.SCREEN_SHARE_CONTAINER) {
            ScreenShareViewer screenShareViewer = null;
            // In shared-renderer mode an existing ScreenShareViewer is reused. Otherwise, or when
            // none exists yet, a new one is built with this view's background color and remembered
            // only in shared mode.
            if (mIsScreenShareRenderer && mScreenShareViewer != null) {
                screenShareViewer = mScreenShareViewer;
            }
            if (screenShareViewer == null) {
                screenShareViewer = new ScreenShareViewer(context, (int) backgroundColor);
                if (mIsScreenShareRenderer)
                    mScreenShareViewer = screenShareViewer;
            }
            Container.removeViewFromParent(screenShareViewer.getView());
            Container container = new Container();
            container.initialize(Container.InitializationOptions.builder(context)
                    .setBackgroundColor((int) backgroundColor).setNeedFocus(needFocus)
                    .setFocusSize(focusSize).setFocusColor((int) focusColor)
                    .setScreenShareViewer(screenShareViewer).createInitializationOptions());
            ContainerView view = new ContainerView(viewId, container, containerType,
                    onDisposeListener, onVideoViewerListener, appointDevicePreview);
            // Screen containers start unpaused; pauseSSPreviewer can toggle the flag later.
            ScreenViewEntry Entry = new ScreenViewEntry();
            Entry.paused = false;
            Entry.view = view;
            mScreenViews.put(viewId, Entry);
            // As with video, the screen preview starts only after layout, and only if a sharer is
            // already active. Later sharers reach this view through addScreenPreview.
            view.getView().post(() -> {
                view.setLayoutCompleted(true);
                if (mScreenPreview != null) {
                    startScreenPreview(Entry, mScreenPreview);
                }
            });

            return view;
        } else if (containerType == ContainerView.COMPOSE_CONTAINER) {
            // The media-player part of a compose container is a separate VideoContainer that
            // receives only its viewer background color and scaling type, not the layout and count
            // settings applied to the video part.
            VideoContainer mediaPlayerViewer = new VideoContainer(context, Initializer.getInstance().getQRtcClient(),
                    mBackgroundImage, mShowTextFontSizeType);
            int color = (int) backgroundColor;
            mediaPlayerViewer.setViewerBackgroundColor(color);
            mediaPlayerViewer.setScalingType(getScalingType(mediaPlayScalingType));
            ScreenShareViewer screenShareViewer = null;
            if (mIsScreenShareRenderer && mScreenShareViewer != null) {
                screenShareViewer = mScreenShareViewer;
            }
            if (screenShareViewer == null) {
                screenShareViewer = new ScreenShareViewer(context, color);
                if (mIsScreenShareRenderer)
                    mScreenShareViewer = screenShareViewer;
            }
            // The shared screen viewer and the whiteboard viewer may still sit in another
            // container, so both are detached before this container adopts them.
            Container.removeViewFromParent(screenShareViewer.getView());

            Container.removeViewFromParent(mMeetingPlugin.getWhiteboardPlugin().getWbViewer().getView());
            Container container = new Container();
            container.initialize(Container.InitializationOptions.builder(context).setBackgroundColor(color)
                    .setVideoViewer(videoViewer)
                    .setWhiteboardViewer(mMeetingPlugin.getWhiteboardPlugin().getWbViewer())
                    .setScreenShareViewer(screenShareViewer).setMediaPlayerViewer(mediaPlayerViewer)
                    .setNeedFocus(needFocus).setFocusColor((int) focusColor).setFocusSize(focusSize)
                    .setVerticalDirection(direction == 1).setDrawSplitFrame(drawSplitFrame)
                    .setSplitFrameColor((int) dividerColor).setSplitFrameSize(dividerWidth)
                    .setVideoViewerInBottomOrRight(videoViewerInBottomOrRight)
                    .setVideoViewerSize(videoViewerHeightOrWidth)
                    .createInitializationOptions());
            // activeDataModule chooses the data viewer shown first: 2 brings the media player, 4
            // the screen share, and any other value the whiteboard. The
            // "bringDataModuleViewerToFront" call uses the same mapping later.
            if (activeDataModule == 2) {
                container.bringMediaPlayerViewerToFront();
            } else if (activeDataModule == 4) {
                container.bringScreenShareViewerToFront();
            } else {
                container.bringWhiteboardViewerToFront();
            }
            ContainerView view = new ContainerView(viewId, container, containerType,
                    onDisposeListener, onVideoViewerListener, appointDevicePreview);
            VideoViewEntry videoEntry = new VideoViewEntry();
            videoEntry.view = view;
            videoEntry.container = videoViewer;
            videoEntry.paused = videoPause;
            // The compose view is now registered for video. The lines below register the same view
            // id for media-player, screen and whiteboard lookups too. mediaPlayerEntry keeps the
            // default unpaused flag.
            mVideoViews.put(viewId, videoEntry);
            videoViewer.enableShowText(mIsShowTextInVideo);
            videoViewer.enableShowSignal(mIsShowVoiceSignalInVideo);

            VideoViewEntry mediaPlayerEntry = new VideoViewEntry();
            mediaPlayerEntry.view = view;
            mediaPlayerEntry.container = mediaPlayerViewer;
            mMediaPlayerViews.put(viewId, mediaPlayerEntry);

            ScreenViewEntry screenEntry = new ScreenViewEntry();
            screenEntry.view = view;
            screenEntry.paused = false;
            mScreenViews.put(viewId, screenEntry);

            mWhiteboardViews.put(viewId, view);

            // After layout the three parts are started in order: screen share, then every video
            // preview, then every media-player preview.
            view.getView().post(() -> {
                view.setLayoutCompleted(true);
                if (mScreenPreview != null) {
                    startScreenPreview(screenEntry, mScreenPreview);
                }
                for (VideoPreviewEntry preview : mVideoPreviews) {
                    startVideoPreview(videoEntry, preview);
                }
                for (VideoPreviewEntry preview : mMediaPlayerPreviews) {
                    startVideoPreview(mediaPlayerEntry, preview);
                }
            });

            return view;
        }

        return null;
    }

    /**
     * Detaches every viewer with recycle on but keeps the preview lists, so
     * appLifecycleStateResumed can rebuild the same layout. Views that never finished layout hold
     * no widgets and are skipped. Screen views are stopped unconditionally, since
     * stopScreenPreview returns early when a view has no widget.
     */
    public void appLifecycleStatePaused() {
        for (VideoPreviewEntry preview : mVideoPreviews) {
            for (VideoViewEntry entry : mVideoViews.values()) {
                if (entry.view.isLayoutCompleted()) {
                    stopVideoPreview(entry, preview, true);
                }
            }
        }
        for (VideoPreviewEntry preview : mMediaPlayerPreviews) {
            for (VideoViewEntry entry : mMediaPlayerViews.values()) {
                if (entry.view.isLayoutCompleted()) {
                    stopVideoPreview(entry, preview, true);
                }
            }
        }
        if (mScreenPreview != null) {
            for (ScreenViewEntry entry : mScreenViews.values()) {
                stopScreenPreview(entry, mScreenPreview);
            }
        }
    }

    /**
     * Rebuilds in reverse order of teardown: screen first, then media player, then video. The
     * two-argument start appends viewers in list order and stops at each container's capacity.
     */
    public void appLifecycleStateResumed() {
        if (mScreenPreview != null) {
            for (ScreenViewEntry entry : mScreenViews.values()) {
                startScreenPreview(entry, mScreenPreview);
            }
        }
        for (VideoPreviewEntry preview : mMediaPlayerPreviews) {
            for (VideoViewEntry entry : mMediaPlayerViews.values()) {
                if (entry.view.isLayoutCompleted()) {
                    startVideoPreview(entry, preview);
                }
            }
        }
        for (VideoPreviewEntry preview : mVideoPreviews) {
            for (VideoViewEntry entry : mVideoViews.values()) {
                if (entry.view.isLayoutCompleted()) {
                    startVideoPreview(entry, preview);
                }
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "init": {
                // The setters called below act only when a value changes, so sending "init" again
                // with the same values leaves existing viewers untouched.
                mIsScreenShareRenderer = call.argument("screenShareRenderer");
                int mirrorMode = call.argument("mirrorMode");
                boolean mirror = call.argument("mirror");
                boolean showText = call.argument("showText");
                boolean showSignal = call.argument("showVoiceSignal");
                int fontSizeType = call.argument("fontSizeType");
                setMirrorMode(mirrorMode);
                setMirror(mirror);
                showTextInVideo(showText);
                showVoiceSignalInVideo(showSignal);
                showTextFontSizeChanged(fontSizeType);
                result.success(null);
                break;
            }
            // Pinned devices are per view. The video and media-player variants differ only in
            // which preview list and view map they pass to the shared helpers.
            case "addVideoAppointDevice": {
                int id = call.argument("id");
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                addVideoAppointDevice(mVideoPreviews, mVideoViews, id, account, deviceId);
                result.success(null);
                break;
            }
            case "removeVideoAppointDevice": {
                int id = call.argument("id");
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                removeVideoAppointDevice(mVideoPreviews, mVideoViews, id, account, deviceId);
                result.success(null);
                break;
            }
            case "addMPAppointDevice": {
                int id = call.argument("id");
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                addVideoAppointDevice(mMediaPlayerPreviews, mMediaPlayerViews, id, account, deviceId);
                result.success(null);
                break;
            }
            case "removeMPAppointDevice": {
                int id = call.argument("id");
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                removeVideoAppointDevice(mMediaPlayerPreviews, mMediaPlayerViews, id, account, deviceId);
                result.success(null);
                break;
            }
            // Hands the shared whiteboard viewer to, or takes it away from, the container with
            // this id. Unknown ids are ignored.
            case "ownWbViewer": {
                int id = (int) call.arguments;
                ContainerView view = mWhiteboardViews.get(id);
                if (view != null) {
                    view.getContainer().ownWhiteboardViewer();
                }
                result.success(null);
                break;
            }
            case "abandonWbViewer": {
                int id = (int) call.arguments;
                ContainerView view = mWhiteboardViews.get(id);
                if (view != null) {
                    view.getContainer().abandonWhiteboardViewer();
                }
                result.success(null);
                break;
            }
            case "ownSSViewer": {
                int id = (int) call.arguments;
                ScreenViewEntry Entry = mScreenViews.get(id);
                if (Entry != null) {
                    Entry.view.getContainer().ownScreenShareViewer();
                }
                result.success(null);
                break;
            }
            case "abandonSSViewer": {
                int id = (int) call.arguments;
                ScreenViewEntry Entry = mScreenViews.get(id);
                if (Entry != null) {
                    Entry.view.getContainer().abandonScreenShareViewer();
                }
                result.success(null);
                break;
            }
            // The key goes to the first container found in this order: video, whiteboard, media
            // player, screen. A compose view is found in the video map first.
            case "keyEvent": {
                int id = call.argument("viewId");
                int keyCode = call.argument("keyCode");
                Container container = null;
                VideoViewEntry Entry = mVideoViews.get(id);
                if (Entry != null) {
                    if (Entry.view != null && Entry.view.getContainer() != null) {
                        container = Entry.view.getContainer();
                    }
                } else {
                    ContainerView view = mWhiteboardViews.get(id);
                    if (view != null) {
                        container = view.getContainer();
                    } else {
                        Entry = mMediaPlayerViews.get(id);
                        if (Entry != null) {
                            if (Entry.view != null) {
                                container = Entry.view.getContainer();
                            }
                        } else {
                            ScreenViewEntry Entry2 = mScreenViews.get(id);
                            if (Entry2 != null) {
                                container = Entry2.view.getContainer();
                            }
                        }
                    }
                }
                if (container != null) {
                    container.processKeyEvent(keyCode);
                }
                result.success(null);
                break;
            }
            case "enableWbScroll": {
                // This affects the single plugin-wide whiteboard viewer, not one container.
                mMeetingPlugin.getWhiteboardPlugin().getWbViewer().setEnableScroll((boolean) call.arguments);
                result.success(null);
                break;
            }
            // Detaches all viewers as the pause lifecycle does, but leaves the maps and preview
            // lists intact.
            case "terminate": {
                for (VideoPreviewEntry preview : mMediaPlayerPreviews) {
                    for (VideoViewEntry Entry : mMediaPlayerViews.values()) {
                        if (Entry.view.isLayoutCompleted()) {
                            stopVideoPreview(Entry, preview, true);
                        }
                    }
                }
                for (VideoPreviewEntry preview : mVideoPreviews) {
                    for (VideoViewEntry Entry : mVideoViews.values()) {
                        if (Entry.view.isLayoutCompleted()) {
                            stopVideoPreview(Entry, preview, true);
                        }
                    }
                }
                if (mScreenPreview != null) {
                    for (ScreenViewEntry Entry : mScreenViews.values()) {
                        stopScreenPreview(Entry, mScreenPreview);
                    }
                }
                result.success(null);
                break;
            }
            case "getVideoPreviews": {
                // Dart receives a list of JSON strings, one per preview, in the current display
                // order.
                ArrayList<AccountAndId> devices = getVideoPreviews();
                ArrayList<Object> previews = new ArrayList<>();
                Gson serializer = new Gson();
                for (AccountAndId device : devices) {
                    previews.add(serializer.toJson(device));
                }
                result.success(previews);
                break;
            }
            case "pauseSSPreviewer": {
                int id = call.argument("id");
                boolean pause = call.argument("paused");
                pauseScreenPreview(id, pause);
                result.success(null);
                break;
            }
            case "pauseVideoPreview": {
                int id = call.argument("id");
                boolean pause = call.argument("value");
                pauseVideoPreview(mVideoPreviews, mVideoViews, id, pause);
                result.success(null);
                break;
            }
            case "pauseMPPreviewer": {
                int id = call.argument("id");
                boolean pause = call.argument("paused");
                pauseVideoPreview(mMediaPlayerPreviews, mMediaPlayerViews, id, pause);
                result.success(null);
                break;
            }
            case "addSSPreviewer": {
                String account = call.argument("sharer");
                addScreenPreview(account);
                result.success(null);
                break;
            }
            case "removeSSPreviewer": {
                String account = call.argument("sharer");
                removeScreenPreviewer(account);
                result.success(null);
                break;
            }
            case "addMPPreviewer": {
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                boolean self = call.argument("local");
                // Media-player previews carry no speaker state (-1) and emit no "added" event,
                // because notify is false.
                pushBackVideoPreviewer(mMediaPlayerPreviews, mMediaPlayerViews, account, deviceId, self, -1, false);
                result.success(null);
                break;
            }
            case "removeMPPreviewer": {
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                removeVideoPreviewer(mMediaPlayerPreviews, mMediaPlayerViews, account, deviceId, false);
                result.success(null);
                break;
            }
            case "insertVideoPreviewer": {
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                String afterAccount = call.argument("accountAfter");
                int afterDeviceId = call.argument("deviceIdAfter");
                boolean self = call.argument("local");
                int speakerState = call.argument("state");
                // The new preview is placed right after (accountAfter, deviceIdAfter). If that
                // anchor is missing it is pushed to the front.
                insertVideoPreviewer(mVideoPreviews, mVideoViews, account, deviceId,
                        afterAccount, afterDeviceId, self, speakerState, true);
                result.success(null);
                break;
            }
            case "pushFrontVideoPreviewer": {
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                boolean self = call.argument("local");
                int speakerState = call.argument("state");
                pushFrontVideoPreviewer(mVideoPreviews, mVideoViews, account, deviceId, self, speakerState, true);
                result.success(null);
                break;
            }
            case "pushBackVideoPreviewer": {
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                boolean self = call.argument("local");
                int speakerState = call.argument("state");
                pushBackVideoPreviewer(mVideoPreviews, mVideoViews, account, deviceId, self, speakerState, true);
                result.success(null);
                break;
            }
            case "removeVideoPreviewer": {
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                removeVideoPreviewer(mVideoPreviews, mVideoViews, account, deviceId, true);
                result.success(null);
                break;
            }
            case "swapVideoPreviewer": {
                String account1 = call.argument("account1");
                int deviceId1 = call.argument("deviceId1");
                String account2 = call.argument("account2");
                int deviceId2 = call.argument("deviceId2");
                swapVideoPreviewer(account1, deviceId1, account2, deviceId2);
                result.success(null);
                break;
            }
            case "swapWithFirstVideoPreviewer": {
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                swapWithFirstVideoPreviewer(account, deviceId);
                result.success(null);
                break;
            }
            case "replaceVideoPreviewer": {
                String oldAccount = call.argument("oldAccount");
                int oldDeviceId = call.argument("oldDeviceId");
                String newAccount = call.argument("newAccount");
                int newDeviceId = call.argument("newDeviceId");
                boolean self = call.argument("local");
                int speakerState = call.argument("state");
                replaceVideoPreviewer(oldAccount, oldDeviceId, newAccount, newDeviceId, self, speakerState);
                result.success(null);
                break;
            }
            case "reorderVideoPreviews": {
                // Each element is a JSON string decoded by Gson into AccountAndId. callback
                // chooses whether Dart gets the reorder event.
                ArrayList<String> previews = call.argument("previews");
                boolean callback = call.argument("callback");
                ArrayList<AccountAndId> values = new ArrayList<>();
                Gson serializer = new Gson();
                for (String previewer : previews) {
                    values.add(serializer.fromJson(previewer, AccountAndId.class));
                }
                reorderVideoPreviews(values, callback);
                result.success(null);
                break;
            }
            case "startPolling": {
                int excludeWindows = call.argument("excludeWindows");
                int interval = call.argument("interval");
                // excludeWindows leading previews stay fixed while the others rotate every
                // interval seconds.
                startPolling(excludeWindows, interval);
                result.success(null);
                break;
            }
            case "stopPolling": {
                stopPolling();
                result.success(null);
                break;
            }
            // Reports which area of a container holds focus. Here the lookup order is video, media
            // player, screen, then whiteboard.
            case "focusNodePos": {
                String pos = "UnknownArea";
                AccountAndId device = null;
                int id = (int) call.arguments;
                QRtcClient.Viewer viewer = null;
                Container container = null;
                VideoViewEntry Entry = mVideoViews.get(id);
                if (Entry != null) {
                    container = Entry.view.getContainer();
                }
                if (container == null) {
                    Entry = mMediaPlayerViews.get(id);
                    if (Entry != null) {
                        container = Entry.view.getContainer();
                    }
                }
                if (container == null) {
                    ScreenViewEntry Entry2 = mScreenViews.get(id);
                    if (Entry2 != null) {
                        container = Entry2.view.getContainer();
                    }
                }
                if (container == null) {
                    ContainerView view = mWhiteboardViews.get(id);
                    if (view != null) {
                        container = view.getContainer();
                    }
                }
                if (container != null) {
                    String focusNodePos = container.getFocusNodePos();
                    // For the video area, the device is searched only among camera previews, by
                    // viewer identity under this view id.
                    if (focusNodePos.equalsIgnoreCase("VideoArea")) {
                        viewer = container.getVideoViewer().getViewByFocusNode();
                        // The area is only reported when the focused viewer is known
                        if (viewer != null) {
                            for (VideoPreviewEntry preview : mVideoPreviews) {
                                VideoWidget widget = preview.widgets.get(id);
                                if (widget != null && widget.getViewer() == viewer) {
                                    device = new AccountAndId(widget.getAccount(), widget.getDeviceId());
                                    break;
                                }
                            }
                            pos = focusNodePos;
                        }
                    } else {
                        pos = focusNodePos;
                    }
                }

                // The reply always carries "pos", which defaults to "UnknownArea". "device" is
                // added as a JSON string only when a matching preview was found.
                HashMap<String, Object> map = new HashMap<>();
                map.put("pos", pos);
                if (device != null) {
                    Gson serializer = new Gson();
                    map.put("device", serializer.toJson(device));
                }
                result.success(map);
                break;
            }
            case "moveVideoPreviewsWithViewCapacity": {
                int id = call.argument("id");
                int moveSteps = call.argument("moveSteps");
                moveVideoPreviewsWithViewCapacity(id, moveSteps);
                result.success(null);
                break;
            }
            case "unFocus": {
                int id = (int) call.arguments;
                VideoViewEntry Entry = mVideoViews.get(id);
                if (Entry != null) {
                    ContainerView view = Entry.view;
                    if (view != null && view.getContainer() != null)
                        Entry.view.getContainer().unFakeFocus();
                }
                result.success(null);
                break;
            }
            case "requestFocus": {
                int id = (int) call.arguments;
                VideoViewEntry Entry = mVideoViews.get(id);
                if (Entry != null) {
                    ContainerView view = Entry.view;
                    if (view != null && view.getContainer() != null)
                        Entry.view.getContainer().requestFakeFocus();
                }
                result.success(null);
                break;
            }
            case "getVideoDeviceByLocationPosition": {
                int id = call.argument("viewId");
                // The position arrives as doubles and is passed unchanged to the container's hit
                // test.
                double x = call.argument("x");
                double y = call.argument("y");
                boolean invalidIfPolling = call.argument("invalidIfPolling");
                AccountAndId device = getVideoDeviceByLocationPosition(id, x, y, invalidIfPolling);
                HashMap<String, Object> map = new HashMap<>();
                if (device != null) {
                    Gson serializer = new Gson();
                    map.put("device", serializer.toJson(device));
                }
                result.success(map);
                break;
            }
            case "backgroundColor": {
                int id = call.argument("id");
                // The color value goes through Helpers.toLong and is cast to int, like the colors
                // in create.
                long value = Helpers.toLong(call.argument("value"));
                setViewerBackgroundColor(id, (int) value);
                result.success(null);
                break;
            }
            case "showTextFontSize": {
                int fontSizeType = (int) call.arguments;
                showTextFontSizeChanged(fontSizeType);
                result.success(null);
                break;
            }
            case "mirror": {
                setMirror((boolean) call.arguments);
                result.success(null);
                break;
            }
            case "mirrorMode": {
                setMirrorMode((int) call.arguments);
                result.success(null);
                break;
            }
            case "showTextInVideo": {
                showTextInVideo((boolean) call.arguments);
                result.success(null);
                break;
            }
            case "speakerStateChanged": {
                String account = call.argument("account");
                int state = call.argument("state");
                speakerStateChanged(account, state);
                result.success(null);
                break;
            }
            case "showVideoViewer": {
                int viewId = call.argument("viewId");
                boolean show = call.argument("show");
                VideoViewEntry entry = mVideoViews.get(viewId);
                if (entry != null) {
                    entry.view.getContainer().showVideoViewer(show);
                }
                result.success(null);
                break;
            }
            case "showVoiceSignalInVideo": {
                boolean show = (boolean) call.arguments;
                showVoiceSignalInVideo(show);
                result.success(null);
                break;
            }
            case "dividerWidth": {
                int id = call.argument("id");
                int width = call.argument("value");
                setDividerWidth(id, width);
                result.success(null);
                break;
            }
            case "maxCountFree": {
                int id = call.argument("id");
                int value = call.argument("value");
                setFreeMaxCount(id, value);
                result.success(null);
                break;
            }
            case "maxCountL": {
                int id = call.argument("id");
                int level = call.argument("value");
                setLExpandLevel(id, level);
                result.success(null);
                break;
            }
            case "maxCountRing": {
                int id = call.argument("id");
                int level = call.argument("value");
                setRingExpandLevel(id, level);
                result.success(null);
                break;
            }
            case "maxCountPIP": {
                int id = call.argument("id");
                int value = call.argument("value");
                setMaxUsefulChildCountWithPIP(id, value);
                result.success(null);
                break;
            }
            case "maxCountAToN": {
                int id = call.argument("id");
                int count = call.argument("value");
                setMaxUsefulChildCountWithAtoN(id, count);
                result.success(null);
                break;
            }
            case "countStandard": {
                int id = call.argument("id");
                int count = call.argument("value");
                setUsefulChildCountWithStandard(id, count);
                result.success(null);
                break;
            }
            case "maxCountAdaptive": {
                int id = call.argument("id");
                int count = call.argument("value");
                setMaxUsefulChildCountWithAdaptive(id, count);
                result.success(null);
                break;
            }
            case "dividerColor": {
                int id = call.argument("id");
                long value = Helpers.toLong(call.argument("value"));
                setDividerColor(id, (int) value);
                result.success(null);
                break;
            }
            case "changeLayoutType": {
                int id = call.argument("id");
                int type = call.argument("type");
                changeLayoutType(id, type);
                result.success(null);
                break;
            }
            case "scaleVideoContainer": {
                int id = call.argument("id");
                int type = call.argument("type");
                changeScalingType(id, type);
                result.success(null);
                break;
            }
            case "bringDataModuleViewerToFront": {
                int viewId = call.argument("viewId");
                int module = call.argument("module");
                VideoViewEntry entry = mVideoViews.get(viewId);
                if (entry != null) {
                    // Only views in the video map are affected, which covers video and compose
                    // containers. Module 2 brings the media player, 4 the screen share, and
                    // anything else the whiteboard.
                    if (module == 2) {
                        entry.view.getContainer().bringMediaPlayerViewerToFront();
                    } else if (module == 4) {
                        entry.view.getContainer().bringScreenShareViewerToFront();
                    } else {
                        entry.view.getContainer().bringWhiteboardViewerToFront();
                    }
                }
                result.success(null);
                break;
            }
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Restarts the rotation timer unless it is already running with the same values. The delay and
     * period are interval×1000 ms; for example, 5 gives a first rotation after 5000 ms and then
     * one every 5000 ms. java.util.Timer rejects a period of zero or less, so the interval must be
     * at least 1.
     */
    private void startPolling(int excludeWindows, int intervalSecond) {
        if (pollingTimer != null) {
            if (intervalSecond == this.intervalSecond && excludeWindows == this.excludeWindows) {
                return;
            }
        }
        this.excludeWindows = excludeWindows;
        this.intervalSecond = intervalSecond;
        if (pollingTimer != null) {
            pollingTimer.cancel();
        }
        pollingTimer = new Timer();
        pollingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread. It only posts message 0, leaving
                // the list changes to mHandler.
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }, intervalSecond * 1000, intervalSecond * 1000);
    }

    /**
     * Cancelling stops further ticks, but a message already queued on mHandler still runs once.
     * Calling this when not polling does nothing.
     */
    public void stopPolling() {
        if (pollingTimer == null)
            return;
        pollingTimer.cancel();
        pollingTimer = null;
    }

    /**
     * Toggles whether the sharer's native preview is registered with confScreenShare, without
     * destroying it. A repeat of the current state returns early, so add and remove calls stay
     * balanced. If the view has no native preview yet, only the flag is stored, and
     * startScreenPreview reads it later.
     */
    public void pauseScreenPreview(int id, boolean pause) {
        ScreenViewEntry Entry = mScreenViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.paused == pause) {
            return;
        }
        Entry.paused = pause;
        if (mScreenPreview != null) {
            ScreenWidget widget = mScreenPreview.widgets.get(id);
            if (widget == null || widget.mNativePreview == 0) {
                return;
            }
            if (Entry.paused) {
                ConfClient.getInstance().confScreenShare().removePreview(widget.mAccount, widget.mNativePreview);
            } else {
                ConfClient.getInstance().confScreenShare().addPreview(widget.mAccount, widget.mNativePreview);
            }
        }
    }

    /**
     * Toggles confVideo registration for every attached widget of one view. The viewers stay in
     * the container; only delivery of frames is turned on or off. The early return on an unchanged
     * state keeps addPreviewer and removePreviewer calls paired.
     */
    private void pauseVideoPreview(ArrayList<VideoPreviewEntry> previews, HashMap<Integer,
            VideoViewEntry> views, int id, boolean pause) {
        VideoViewEntry Entry = views.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.paused == pause) {
            return;
        }
        Entry.paused = pause;
        for (VideoPreviewEntry preview : previews) {
            VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
            if (widget == null) {
                continue;
            }
            boolean isPreview = widget.isPreview();
            if (Entry.paused) {
                if (isPreview) {
                    ConfClient.getInstance().confVideo().removePreviewer(widget);
                }
            } else {
                if (isPreview) {
                    ConfClient.getInstance().confVideo().addPreviewer(widget);
                }
            }
        }
    }

    /**
     * Activates the sharer. In shared-renderer mode the single ScreenWidget is created here with a
     * reference count of zero. Views not yet laid out are started later by their own post callback
     * in create.
     */
    private void addScreenPreview(String account) {
        if (mScreenPreview != null) {
            return;
        }
        mScreenPreview = new ScreenPreviewEntry();
        mScreenPreview.account = account;
        if (mIsScreenShareRenderer) {
            mShareScreenWidget = new ScreenWidget(account);
        }
        for (ScreenViewEntry Entry : mScreenViews.values()) {
            if (Entry.view.isLayoutCompleted()) {
                startScreenPreview(Entry, mScreenPreview);
            }
        }
    }

    /**
     * Ignored unless the account matches the active sharer. Every screen view drops its reference
     * before the widget and the entry are cleared.
     */
    private void removeScreenPreviewer(String account) {
        if (mScreenPreview == null) {
            return;
        }
        if (!mScreenPreview.account.equals(account)) {
            return;
        }
        for (ScreenViewEntry Entry : mScreenViews.values()) {
            stopScreenPreview(Entry, mScreenPreview);
        }
        mScreenPreview = null;
        mShareScreenWidget = null;
    }

    private void setDividerWidth(int id, int width) {
        VideoViewEntry entry = mVideoViews.get(id);
        if (entry == null) {
            return;
        }
        if (entry.container == null) {
            return;
        }
        entry.container.setDividerWidth(width);
    }

    /**
     * The divider color is applied as the VideoContainer background, matching how create uses
     * dividerColor.
     */
    private void setDividerColor(int id, int color) {
        VideoViewEntry entry = mVideoViews.get(id);
        if (entry == null) {
            return;
        }
        if (entry.container == null) {
            return;
        }
        entry.container.setBackgroundColor(color);
    }

    /**
     * Only codes 13, 14, 16, 17, 18 and 19 have a split type. Every other code returns null,
     * including 21, which getLayoutType still maps to Free.
     */
    private static VideoContainer.FreeSplitType getFreeSplitType(int layoutType) {
        VideoContainer.FreeSplitType type = VideoContainer.FreeSplitType.AutoSplit;
        switch (layoutType) {
            case 13:
                type = VideoContainer.FreeSplitType.AutoSplit;
                break;
            case 14:
                type = VideoContainer.FreeSplitType.Split1;
                break;
            case 16:
                type = VideoContainer.FreeSplitType.Split4;
                break;
            case 17:
                type = VideoContainer.FreeSplitType.Split9;
                break;
            case 18:
                type = VideoContainer.FreeSplitType.Split16;
                break;
            case 19:
                type = VideoContainer.FreeSplitType.Split25;
                break;
            default:
                return null;
        }
        return type;
    }

    /**
     * Unknown codes return null, so the Standard initial value is never returned for them. Several
     * codes share a type: 1 and 2 give Standard, 11 and 12 give AToN, and 13–19 plus 21 give Free,
     * except 15, which gives Two.
     */
    private static VideoContainer.LayoutType getLayoutType(int layoutType) {
        VideoContainer.LayoutType type = VideoContainer.LayoutType.Standard;
        switch (layoutType) {
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21: {
                type = VideoContainer.LayoutType.Free;
                break;
            }
            case 1:
            case 2: {
                type = VideoContainer.LayoutType.Standard;
                break;
            }
            case 15: {
                type = VideoContainer.LayoutType.Two;
                break;
            }
            case 3: {
                type = VideoContainer.LayoutType.L;
                break;
            }
            case 4: {
                type = VideoContainer.LayoutType.ReverseL;
                break;
            }
            case 5: {
                type = VideoContainer.LayoutType.Ring;
                break;
            }
            case 6: {
                type = VideoContainer.LayoutType.PIP;
                break;
            }
            case 7: {
                type = VideoContainer.LayoutType.ThreeTop;
                break;
            }
            case 8: {
                type = VideoContainer.LayoutType.ThreeBottom;
                break;
            }
            case 9: {
                type = VideoContainer.LayoutType.FiveLeft;
                break;
            }
            case 10: {
                type = VideoContainer.LayoutType.FiveRight;
                break;
            }
            case 11:
            case 12: {
                type = VideoContainer.LayoutType.AToN;
                break;
            }
            case 20: {
                type = VideoContainer.LayoutType.AdaptiveNumbers;
                break;
            }
            default:
                return null;
        }
        return type;
    }

    /**
     * After changing the limit, every preview is offered again in list order, so a raised limit
     * fills the new slots. Attached previews and previews beyond capacity are skipped by the
     * two-argument start. Lowering the limit detaches nothing here. The set methods below follow
     * the same pattern.
     */
    private void setMaxUsefulChildCountWithPIP(int id, int count) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setMaxUsefulChildCountWithPIP(count);
        if (Entry.view.isLayoutCompleted()) {
            for (VideoPreviewEntry preview : mVideoPreviews) {
                startVideoPreview(Entry, preview);
            }
        }
    }

    private void setRingExpandLevel(int id, int level) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        // valueOf converts the Dart integer into the container's level enum.
        Entry.container.setRingExpandLevel(VideoContainer.RingExpandLevel.valueOf(level));
        if (Entry.view.isLayoutCompleted()) {
            for (VideoPreviewEntry preview : mVideoPreviews) {
                startVideoPreview(Entry, preview);
            }
        }
    }

    private void setLExpandLevel(int id, int level) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setLExpandLevel(VideoContainer.LExpandLevel.valueOf(level));
        if (Entry.view.isLayoutCompleted()) {
            for (VideoPreviewEntry preview : mVideoPreviews) {
                startVideoPreview(Entry, preview);
            }
        }
    }

    private void setUsefulChildCountWithStandard(int id, int count) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setUsefulChildCountWithStandard(count);
        if (Entry.view.isLayoutCompleted()) {
            for (VideoPreviewEntry preview : mVideoPreviews) {
                startVideoPreview(Entry, preview);
            }
        }
    }

    private void setFreeMaxCount(int id, int count) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setMaxUsefulChildCountWithFree(count);
        if (Entry.view.isLayoutCompleted()) {
            for (VideoPreviewEntry preview : mVideoPreviews) {
                startVideoPreview(Entry, preview);
            }
        }
    }

    private void setMaxUsefulChildCountWithAtoN(int id, int count) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setMaxUsefulChildCountWithAtoN(count);
        if (Entry.view.isLayoutCompleted()) {
            for (VideoPreviewEntry preview : mVideoPreviews) {
                startVideoPreview(Entry, preview);
            }
        }
    }

    private void setMaxUsefulChildCountWithAdaptive(int id, int count) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setMaxUsefulChildCountWithAdaptiveNumbers(count);
        if (Entry.view.isLayoutCompleted()) {
            for (VideoPreviewEntry preview : mVideoPreviews) {
                startVideoPreview(Entry, preview);
            }
        }
    }

    /**
     * Both the free-split type and the layout type come from the same code. When the new layout is
     * PIP, every viewer is torn down first so the start loop rebuilds them from index 0. Other
     * layouts keep the existing viewers and only append missing ones.
     */
    private void changeLayoutType(int id, int type) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setFreeSplitType(getFreeSplitType(type));
        Entry.container.setLayoutType(getLayoutType(type));
        if (Entry.view.isLayoutCompleted()) {
            if (Entry.container.getLayoutType() == VideoContainer.LayoutType.PIP) {
                for (VideoPreviewEntry preview : mVideoPreviews) {
                    stopVideoPreview(Entry, preview, true);
                }
            }
            for (VideoPreviewEntry preview : mVideoPreviews) {
                startVideoPreview(Entry, preview);
            }
        }
    }

    private void changeScalingType(int id, int type) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setScalingType(getScalingType(type));
    }

    /**
     * Maps a Dart integer to a WebRTC scaling type by ordinal. Values outside the SCALE_ASPECT_FIT
     * to SCALE_ASPECT_BALANCED ordinal range return null, so any negative value yields null.
     */
    private static RendererCommon.ScalingType getScalingType(int type) {
        if (type < RendererCommon.ScalingType.SCALE_ASPECT_FIT.ordinal()
                || type > RendererCommon.ScalingType.SCALE_ASPECT_BALANCED.ordinal())
            return null;
        return RendererCommon.ScalingType.values()[type];
    }

    /**
     * Pins a device to one view. The view's own list decides whether anything changed. Only then,
     * and only after layout, is the matching preview started, if it is already in the list.
     */
    private void addVideoAppointDevice(ArrayList<VideoPreviewEntry> previews, HashMap<Integer, VideoViewEntry> views,
                                      int id, String account, int deviceId) {
        VideoViewEntry Entry = views.get(id);
        if (Entry == null)
            return;
        if (Entry.view.addAppointPreviewDevice(account, deviceId)) {
            if (Entry.view.isLayoutCompleted()) {
                for (VideoPreviewEntry preview : previews) {
                    if (preview.account.equals(account) && preview.deviceId == deviceId) {
                        startVideoPreview(Entry, preview);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unpins a device from one view. Its viewer is stopped with recycle on, then every preview is
     * offered again so the view's device filter decides what fills the freed slot. Nothing happens
     * if the device is not in the preview list.
     */
    private void removeVideoAppointDevice(ArrayList<VideoPreviewEntry> previews, HashMap<Integer, VideoViewEntry> views,
                                         int id, String account, int deviceId) {
        VideoViewEntry Entry = views.get(id);
        if (Entry == null)
            return;
        if (Entry.view.removeAppointPreviewDevice(account, deviceId)) {
            for (VideoPreviewEntry preview : previews) {
                if (preview.account.equals(account) && preview.deviceId == deviceId) {
                    stopVideoPreview(Entry, preview, true);
                    if (Entry.view.isLayoutCompleted()) {
                        for (VideoPreviewEntry preview2 : previews) {
                            startVideoPreview(Entry, preview2);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Inserts a new preview right after an anchor entry. An existing entry with the same account
     * and device is left alone.
     */
    private void insertVideoPreviewer(ArrayList<VideoPreviewEntry> previews, HashMap<Integer, VideoViewEntry> views,
                                     String account, int deviceId, String afterAccount, int afterDeviceId,
                                     boolean local, int speakerState, boolean notify) {
        int after = -1;
        for (int i = 0; i < previews.size(); i++) {
            if (previews.get(i).account.equals(afterAccount) && previews.get(i).deviceId == afterDeviceId) {
                after = i;
                break;
            }
        }
        if (after < 0) {
            pushFrontVideoPreviewer(previews, views, account, deviceId, local, speakerState, notify);
            return;
        }
        for (VideoPreviewEntry preview : previews) {
            if (preview.account.equals(account) && preview.deviceId == deviceId) {
                return;
            }
        }
        VideoPreviewEntry pre = new VideoPreviewEntry(account, deviceId, local, speakerState);
        previews.add(after + 1, pre);
        // Pinned views and views not yet laid out are skipped. For a full view, capacity is the
        // last visible index. If the new slot lies beyond it, the view is unchanged. Otherwise the
        // entry just pushed out of view is detached. Example: capacity 4, anchor at 1, new entry
        // at 2; the old index 3 now sits at 4 = capacity + 1 and is stopped, then the new one is
        // applied at slot 2.
        for (VideoViewEntry Entry : views.values()) {
            if (Entry.view.isAppointPreview() || !Entry.view.isLayoutCompleted()) continue;
            if (!Entry.container.canAddMoreChildViewer()) {
                int capacity = Entry.container.getMaxCapacity() - 1;
                if (capacity <= after) continue;
                stopVideoPreview(Entry, previews.get(capacity + 1), false);
            }
            // The indexed start places the new viewer at slot after + 1, animated. If the
            // container is still full it returns without adding.
            startVideoPreview(Entry, previews, after + 1, true);
        }
        if (notify) {
            onPreviewAdded(new AccountAndId(account, deviceId));
        }
    }

    /**
     * The same as insert with the slot fixed at 0. In a full view the entry pushed from the last
     * visible slot to index capacity + 1 is detached. Example: capacity 3, old index 2 moves to 3
     * and is stopped. A full view whose capacity is 1 is skipped, so its single viewer stays.
     */
    private void pushFrontVideoPreviewer(ArrayList<VideoPreviewEntry> previews, HashMap<Integer, VideoViewEntry> views,
                                        String account, int deviceId, boolean local, int speakerState, boolean notify) {
        for (VideoPreviewEntry preview : previews) {
            if (preview.account.equals(account) && preview.deviceId == deviceId) {
                return;
            }
        }
        VideoPreviewEntry pre = new VideoPreviewEntry(account, deviceId, local, speakerState);
        previews.add(0, pre);
        for (VideoViewEntry Entry : views.values()) {
            if (!Entry.view.isAppointPreview() && Entry.view.isLayoutCompleted()) {
                if (!Entry.container.canAddMoreChildViewer()) {
                    int capacity = Entry.container.getMaxCapacity() - 1;
                    if (capacity <= 0) continue;
                    stopVideoPreview(Entry, previews.get(capacity + 1), false);

                }
                startVideoPreview(Entry, previews, 0, true);
            }
        }
        if (notify) {
            onPreviewAdded(new AccountAndId(account, deviceId));
        }
    }

    /**
     * Appends at the end and offers the preview to every laid-out view, pinned ones included. The
     * two-argument start attaches it only where there is room and the view does not exclude the
     * device.
     */
    private void pushBackVideoPreviewer(ArrayList<VideoPreviewEntry> previews, HashMap<Integer, VideoViewEntry> views,
                                       String account, int deviceId, boolean local, int speakerState, boolean notify) {
        for (VideoPreviewEntry preview : previews) {
            if (preview.account.equals(account) && preview.deviceId == deviceId) {
                return;
            }
        }
        VideoPreviewEntry pre = new VideoPreviewEntry(account, deviceId, local, speakerState);
        previews.add(pre);
        for (VideoViewEntry Entry : views.values()) {
            if (Entry.view.isLayoutCompleted()) {
                startVideoPreview(Entry, pre);
            }
        }
        if (notify) {
            onPreviewAdded(new AccountAndId(account, deviceId));
        }
    }

    /**
     * The matching entry is removed inside the for-each and the loop breaks right after, so
     * iteration never resumes over the changed list. Its widget is stopped in every view; views
     * without one return early.
     */
    private void removeVideoPreviewer(ArrayList<VideoPreviewEntry> previews, HashMap<Integer, VideoViewEntry> views,
                                     String account, int deviceId, boolean notify) {
        boolean remove = false;
        for (VideoPreviewEntry preview : previews) {
            if (preview.account.equals(account) && preview.deviceId == deviceId) {
                previews.remove(preview);
                remove = true;
                for (VideoViewEntry Entry : views.values()) {
                    stopVideoPreview(Entry, preview, true);
                }
                break;
            }
        }
        // Only when an entry was removed is the device also unpinned from every view. Laid-out
        // views are then refilled from the remaining previews in order, so the next hidden preview
        // takes the freed slot.
        if (remove) {
            for (VideoViewEntry Entry : views.values()) {
                Entry.view.removeAppointPreviewDevice(account, deviceId);
                if (Entry.view.isLayoutCompleted()) {
                    for (VideoPreviewEntry preview2 : previews) {
                        startVideoPreview(Entry, preview2);
                    }
                }
            }
            if (notify) {
                onPreviewRemoved(new AccountAndId(account, deviceId));
            }
        }
    }

    /**
     * processMirror runs only on an actual change.
     */
    private void setMirror(boolean mirror) {
        if (mirror != isMirror) {
            isMirror = mirror;
            processMirror();
        }
    }

    /**
     * A new mode re-applies mirroring only while mirroring is on. Otherwise it is just stored for
     * later.
     */
    private void setMirrorMode(int mode) {
        if (mirrorMode == mode)
            return;
        mirrorMode = mode;
        if (isMirror)
            processMirror();
    }

    /**
     * Swaps two camera previews in the list and on screen. indexOf relies on equals matching only
     * account and device id, so temporary entries built here locate the real ones.
     */
    private void swapVideoPreviewer(String account1, int deviceId1, String account2, int deviceId2) {
        if (mVideoPreviews.isEmpty()) {
            return;
        }
        if (account1.equals(account2) && deviceId1 == deviceId2) {
            return;
        }
        int index1 = mVideoPreviews.indexOf(new VideoPreviewEntry(account1, deviceId1));
        if (index1 < 0) {
            return;
        }
        int index2 = mVideoPreviews.indexOf(new VideoPreviewEntry(account2, deviceId2));
        if (index2 < 0) {
            return;
        }
        if(index1 == index2){
            return;
        }
        VideoPreviewEntry pre = mVideoPreviews.get(index1);
        mVideoPreviews.set(index1, mVideoPreviews.get(index2));
        mVideoPreviews.set(index2, pre);
        // After the list swap, get(index1) holds the entry formerly at index2. When both widgets
        // are attached in a view, their viewers are swapped in place. Otherwise both are detached
        // and re-applied with the lower index first, so each lands at its new slot or is skipped
        // if that slot is beyond capacity.
        for (VideoViewEntry Entry : mVideoViews.values()) {
            if (Entry.view.isLayoutCompleted() && Entry.container != null
                    && !Entry.view.isAppointPreview()) {
                VideoWidget widget1 = mVideoPreviews.get(index1).widgets.get(Entry.view.getViewId());
                VideoWidget widget2 = mVideoPreviews.get(index2).widgets.get(Entry.view.getViewId());
                if (widget1 == null || !widget1.isPreview() || widget2 == null || !widget2.isPreview()) {
                    if (index1 < index2) {
                        stopVideoPreview(Entry, mVideoPreviews.get(index2), true);
                        stopVideoPreview(Entry, mVideoPreviews.get(index1), true);
                        startVideoPreview(Entry, mVideoPreviews, index1, true);
                        startVideoPreview(Entry, mVideoPreviews, index2, true);
                    } else {
                        stopVideoPreview(Entry, mVideoPreviews.get(index1), true);
                        stopVideoPreview(Entry, mVideoPreviews.get(index2), true);
                        startVideoPreview(Entry, mVideoPreviews, index2, true);
                        startVideoPreview(Entry, mVideoPreviews, index1, true);
                    }
                } else {
                    Entry.container.swapViewer(widget1.getViewer(), widget2.getViewer());
                }
            }
        }
        onPreviewReorderChanged();
    }

    /**
     * A not-found result (-1) and an entry already at index 0 both return here.
     */
    public void swapWithFirstVideoPreviewer(String account, int deviceId) {
        if (mVideoPreviews.isEmpty()) {
            return;
        }
        int first = 0;
        int index = mVideoPreviews.indexOf(new VideoPreviewEntry(account, deviceId));
        if (index <= first) {
            return;
        }
        VideoPreviewEntry pre = mVideoPreviews.get(index);
        mVideoPreviews.set(index, mVideoPreviews.get(first));
        mVideoPreviews.set(first, pre);
        for (VideoViewEntry Entry : mVideoViews.values()) {
            if (Entry.view.isLayoutCompleted() && Entry.container != null && !Entry.view.isAppointPreview()) {
                VideoWidget widget1 = mVideoPreviews.get(first).widgets.get(Entry.view.getViewId());
                VideoWidget widget2 = mVideoPreviews.get(index).widgets.get(Entry.view.getViewId());
                // If either widget is missing in a view, the entry now at index (the old first) is
                // detached and the new first is applied at slot 0. The old first is not re-applied
                // at its new position by this call.
                if (widget1 == null || !widget1.isPreview() || widget2 == null || !widget2.isPreview()) {
                    stopVideoPreview(Entry, mVideoPreviews.get(index), true);
                    startVideoPreview(Entry, mVideoPreviews, first, true);
                } else {
                    Entry.container.swapViewer(widget2.getViewer(), widget1.getViewer());
                }
            }
        }
        onPreviewReorderChanged();
    }

    /**
     * An equal new entry already in the list makes this a no-op. A missing old entry turns the
     * call into a push to the back. Otherwise the new entry takes the old one's index.
     */
    private void replaceVideoPreviewer(String oldAccount, int oldDeviceId, String newAccount,
                                      int newDeviceId, boolean self, int speakerState) {
        VideoPreviewEntry newPreview = new VideoPreviewEntry(newAccount, newDeviceId, self, speakerState);
        if (mVideoPreviews.contains(newPreview)) {
            return;
        }
        int index = mVideoPreviews.indexOf(new VideoPreviewEntry(oldAccount, oldDeviceId));
        if (index < 0) {
            pushBackVideoPreviewer(mVideoPreviews, mVideoViews, newAccount, newDeviceId, self, speakerState, true);
            return;
        }
        VideoPreviewEntry oldPreview = mVideoPreviews.get(index);
        mVideoPreviews.set(index, newPreview);
        // Only views that were showing the old entry get the new viewer at the same index. Views
        // where it was hidden are left unchanged. Dart then receives a remove event followed by an
        // add event.
        for (VideoViewEntry Entry : mVideoViews.values()) {
            if (Entry.view.isLayoutCompleted()) {
                VideoWidget widget = oldPreview.widgets.get(Entry.view.getViewId());
                if (widget != null && widget.isPreview()) {
                    stopVideoPreview(Entry, oldPreview, false);
                    startVideoPreview(Entry, mVideoPreviews, index, true);
                }
            }
        }
        onPreviewRemoved(new AccountAndId(oldAccount, oldDeviceId));
        onPreviewAdded(new AccountAndId(newAccount, newDeviceId));
    }

    /**
     * Scrolls the preview list for views that cannot show every entry. It does nothing unless this
     * view has more previews than its capacity. Negative steps rotate front entries to the back,
     * and positive steps rotate back entries to the front.
     */
    private void moveVideoPreviewsWithViewCapacity(int id, int moveSteps) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        if (!Entry.view.isLayoutCompleted()) {
            return;
        }
        if (Entry.view.isAppointPreview()) {
            return;
        }
        if (Entry.container.getMaxCapacity() >= mVideoPreviews.size()) {
            return;
        }
        if (moveSteps == 0) {
            return;
        }
        boolean moveUp = moveSteps < 0 ? true : false;
        // Steps are capped at the number of hidden entries. Example: 7 previews, capacity 4,
        // moveSteps -5 gives min(5, 3) = 3, and [A,B,C,D,E,F,G] becomes [D,E,F,G,A,B,C].
        int steps = Math.min(Math.abs(moveSteps), mVideoPreviews.size() - Entry.container.getMaxCapacity());
        if (moveUp) {
            for (int i = 0; i < steps; i++) {
                VideoPreviewEntry preview = mVideoPreviews.get(0);
                mVideoPreviews.remove(0);
                mVideoPreviews.add(preview);
                for (VideoViewEntry Entry2 : mVideoViews.values()) {
                    if (Entry2.view.isLayoutCompleted() && !Entry2.view.isAppointPreview()
                            && Entry2.container != null
                            && mVideoPreviews.size() > Entry2.container.getMaxCapacity()) {
                        // The entry just moved to the back is hidden in every overflowing view, so
                        // its viewer is released there.
                        stopVideoPreview(Entry2, preview, true);
                    }
                }
            }
        } else {
            for (int i = 0; i < steps; i++) {
                VideoPreviewEntry preview = mVideoPreviews.get(mVideoPreviews.size() - 1);
                mVideoPreviews.remove(mVideoPreviews.size() - 1);
                mVideoPreviews.add(0, preview);
                for (VideoViewEntry Entry2 : mVideoViews.values()) {
                    if (Entry2.view.isLayoutCompleted() && !Entry2.view.isAppointPreview()
                            && Entry2.container != null
                            && mVideoPreviews.size() > Entry2.container.getMaxCapacity()) {
                        // After an entry moves to the front, the one pushed to index capacity of
                        // each overflowing view is no longer visible there, so it is detached.
                        stopVideoPreview(Entry2, mVideoPreviews.get(Entry2.container.getMaxCapacity()), true);
                    }
                }
            }
        }
        // Final pass: every index is offered to every eligible view. Attached viewers are moved to
        // their new slot, and missing ones are applied while room remains.
        for (int i = 0; i < mVideoPreviews.size(); i++) {
            for (VideoViewEntry Entry2 : mVideoViews.values()) {
                if (Entry2.view.isLayoutCompleted() && !Entry2.view.isAppointPreview()
                        && Entry2.container != null) {
                    startVideoPreview(Entry2, mVideoPreviews, i, true);
                }
            }
        }
        onPreviewReorderChanged();
    }

    private void speakerStateChanged(String account, int state) {
        // Looks up the account-level entry (device id -1) only; camera entries for the same
        // account keep their state. An unchanged state does nothing.
        int pos = mVideoPreviews.indexOf(new VideoPreviewEntry(account, -1));
        if (pos < 0) {
            return;
        }
        VideoPreviewEntry entry = mVideoPreviews.get(pos);
        if (entry.speakerState == state) return;
        entry.speakerState = state;
        for (VideoViewEntry Entry : mVideoViews.values()) {
            VideoWidget widget = entry.widgets.get(Entry.view.getViewId());
            if (widget != null && widget.isPreview()) {
                // Only attached viewers get the new image; a later start reads speakerState
                // through getShowImage anyway.
                Entry.container.changeViewerShowImage(widget.getViewer(), getShowImage(entry));
            }
        }
    }

    /**
     * Applies the flag to every video container. New containers read it in create. Media-player
     * parts are not affected.
     */
    private void showTextInVideo(boolean show) {
        if (mIsShowTextInVideo == show) return;
        mIsShowTextInVideo = show;
        for (VideoViewEntry Entry : mVideoViews.values()) {
            if (Entry.container != null) {
                Entry.container.enableShowText(mIsShowTextInVideo);
            }
        }
    }

    private void showVoiceSignalInVideo(boolean show) {
        if (show == mIsShowVoiceSignalInVideo) return;
        mIsShowVoiceSignalInVideo = show;
        for (VideoViewEntry Entry : mVideoViews.values()) {
            if (Entry.container != null) {
                Entry.container.enableShowSignal(mIsShowVoiceSignalInVideo);
            }
        }
    }

    /**
     * valueOf may return null for an unknown integer, and that case is ignored. New containers get
     * the stored type through the VideoContainer constructor in create.
     */
    private void showTextFontSizeChanged(int type) {
        VideoContainer.ShowTextFontSizeType fontSizeType = VideoContainer.ShowTextFontSizeType.valueOf(type);
        if (fontSizeType != null && fontSizeType != mShowTextFontSizeType) {
            mShowTextFontSizeType = fontSizeType;
            for (VideoViewEntry Entry : mVideoViews.values()) {
                if (Entry.container != null) {
                    Entry.container.setShowTextFontSizeType(mShowTextFontSizeType);
                }
            }
        }
    }

    private void setViewerBackgroundColor(int id, int color) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry == null) {
            return;
        }
        if (Entry.container == null) {
            return;
        }
        Entry.container.setViewerBackgroundColor(color);
    }

    /**
     * Refreshes the label of one camera source in every view where it is attached. Account and
     * device id identify at most one entry, so the loop ends after the first match.
     */
    private void maybeDeviceShowTextChanged(String account, int deviceId) {
        for (VideoPreviewEntry preview : mVideoPreviews) {
            if (!preview.account.equals(account) || preview.deviceId != deviceId) {
                continue;
            }
            for (VideoViewEntry Entry : mVideoViews.values()) {
                if (Entry.container != null) {
                    VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
                    if (widget != null && widget.isPreview()) {
                        Entry.container.setShowText(widget.getViewer(), preview.getShowText());
                    }
                }
            }
            break;
        }
    }

    /**
     * Refreshes the labels of every preview of this account, since an attendee or name update can
     * affect all its devices.
     */
    private void maybeShowTextChanged(String account) {
        for (VideoPreviewEntry preview : mVideoPreviews) {
            if (preview.account.equals(account)) {
                for (VideoViewEntry Entry : mVideoViews.values()) {
                    if (Entry.container != null) {
                        VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
                        if (widget != null && widget.isPreview()) {
                            Entry.container.setShowText(widget.getViewer(), preview.getShowText());
                        }
                    }
                }
            }
        }
    }

    /**
     * levels is read in step with accounts, so it must be at least as long. Each level goes to
     * every attached, unpaused viewer of that account. When signal display is off, the update is
     * dropped.
     */
    private void maybeShowVoiceSignal(String[] accounts, int[] levels) {
        if (!mIsShowVoiceSignalInVideo) {
            return;
        }
        if (accounts != null && accounts.length != 0) {
            for (int i = 0; i < accounts.length; i++) {
                for (VideoPreviewEntry preview : mVideoPreviews) {
                    if (preview.account.equals(accounts[i])) {
                        for (VideoViewEntry Entry : mVideoViews.values()) {
                            if (Entry.container != null) {
                                VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
                                if (widget != null && widget.isPreview() && !Entry.paused) {
                                    Entry.container.setSignal(widget.getViewer(), levels[i]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Containers without a screen-share viewer are skipped. In shared mode the one ScreenWidget is
     * mapped under this view id and its reference count goes up only when the id was not mapped
     * yet, so repeated starts do not over-count. In per-view mode a new widget is made with a
     * count of 1.
     */
    private void startScreenPreview(ScreenViewEntry Entry, ScreenPreviewEntry currPreview) {
        if (Entry.view.getContainer().getScreenShareViewer() == null) {
            return;
        }
        ScreenWidget widget;
        if (mIsScreenShareRenderer) {
            widget = currPreview.widgets.get(Entry.view.getViewId());
            if (widget == null) {
                currPreview.widgets.put(Entry.view.getViewId(), mShareScreenWidget);
                widget = mShareScreenWidget;
                widget.mRefCount++;
            }
        } else {
            widget = currPreview.widgets.get(Entry.view.getViewId());
            if (widget == null) {
                widget = new ScreenWidget(currPreview.account);
                widget.mRefCount++;
                currPreview.widgets.put(Entry.view.getViewId(), widget);
            }
        }
        // The native previewer is created only once per widget. It is registered with
        // confScreenShare only if this view is unpaused; pauseScreenPreview registers it later
        // otherwise. The second argument passed to createPreviewer is the negation of isBox().
        if (widget.mNativePreview == 0) {
            Entry.view.getContainer().getScreenShareViewer().createPreviewer(widget.mAccount, !mMeetingPlugin.isBox());
            widget.mNativePreview = Entry.view.getContainer().getScreenShareViewer().getNativeViewer();
            if (!Entry.paused) {
                ConfClient.getInstance().confScreenShare().addPreview(widget.mAccount, widget.mNativePreview);
            }
        }
    }

    /**
     * Drops this view's reference. When the count reaches zero the preview is unregistered (unless
     * paused, since it was then already unregistered) and the native previewer is released. The
     * view-id mapping is removed in every case, so a later start counts again.
     */
    private void stopScreenPreview(ScreenViewEntry Entry, ScreenPreviewEntry currPreview) {
        if (Entry.view.getContainer().getScreenShareViewer() == null) {
            return;
        }
        ScreenWidget widget = currPreview.widgets.get(Entry.view.getViewId());
        if (widget == null) {
            return;
        }
        widget.mRefCount--;
        if (widget.mRefCount == 0) {
            if (widget.mNativePreview != 0) {
                if (!Entry.paused) {
                    ConfClient.getInstance().confScreenShare().removePreview(widget.mAccount, widget.mNativePreview);
                }
                Entry.view.getContainer().getScreenShareViewer().releasePreviewer();
                widget.mNativePreview = 0;
            }
        }
        currPreview.widgets.remove(Entry.view.getViewId());
    }

    /**
     * Identity is the account plus device id. local, speakerState and widgets are left out of
     * equals and hashCode, so lookup objects built with the two-argument constructor match real
     * entries. deviceId -1 marks an account-level entry, the only kind getShowImage gives an
     * image.
     */
    static class VideoPreviewEntry {
        final HashMap<Integer, VideoWidget> widgets = new HashMap<>();
        final String account;
        final int deviceId;
        final boolean local;
        int speakerState = -1;

        VideoPreviewEntry(String account, int deviceId) {
            this.account = account;
            this.deviceId = deviceId;
            this.local = false;
        }

        VideoPreviewEntry(String account, int deviceId, boolean local, int state) {
            this.account = account;
            this.deviceId = deviceId;
            this.local = local;
            this.speakerState = state;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            VideoPreviewEntry entry = (VideoPreviewEntry) o;
            return deviceId == entry.deviceId && Objects.equals(account, entry.account);
        }

        @Override
        public int hashCode() {
            return Objects.hash(account, deviceId);
        }

        /**
         * The label is queried from confVideo each time, using the local name by device id for
         * local sources and the remote name by account and device otherwise.
         */
        String getShowText() {
            if (local) {
                return ConfClient.getInstance().confVideo().getLocalVideoShowName(deviceId);
            }
            return ConfClient.getInstance().confVideo().getRemoteVideoShowName(account, deviceId);
        }
    }

    /**
     * paused means this view's widgets are not registered with confVideo; start and stop check it
     * before every addPreviewer or removePreviewer.
     */
    static class VideoViewEntry {
        ContainerView view;
        VideoContainer container;
        boolean paused;
    }

    /**
     * Places the preview at slot index. An already attached viewer is only moved there. Otherwise
     * a viewer is applied at that index if the container has room. An index past the list end, an
     * excluded device or a full container returns silently. A widget may be created and stored
     * even when no viewer follows; stopVideoPreview removes such entries later.
     */
    private void startVideoPreview(VideoViewEntry Entry, ArrayList<VideoPreviewEntry> previews, int index, boolean animated) {
        if (Entry.container == null) return;
        if (index >= previews.size()) return;
        VideoPreviewEntry preview = previews.get(index);
        if (Entry.view.isDeviceExcluded(preview.account, preview.deviceId)) {
            return;
        }
        VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
        if (widget == null) {
            widget = new VideoWidget(preview.account, preview.deviceId, preview.local);
            preview.widgets.put(Entry.view.getViewId(), widget);
        }
        if (!widget.isPreview()) {
            if (!Entry.container.canAddMoreChildViewer()) {
                return;
            }
            QRtcClient.Viewer viewer = Entry.container.applyViewerAt(
                    index, preview.deviceId == -1, getShowImage(preview), animated);
            if (viewer != null) {
                widget.setViewer(viewer);
                viewer.setMirror(isNeedMirror(widget.getDeviceId()));
                Entry.container.setShowText(viewer, preview.getShowText());
                if (!Entry.paused) {
                    ConfClient.getInstance().confVideo().addPreviewer(widget);
                }
            }
        } else {
            Entry.container.setViewerIndex(widget.getViewer(), index, animated);
        }
    }

    /**
     * Appending variant. It checks capacity before touching the widget map, and it does nothing
     * for a widget that already has a viewer. This is why resume and refill loops can call it for
     * every preview.
     */
    private void startVideoPreview(VideoViewEntry Entry, VideoPreviewEntry preview) {
        if (Entry.container == null) return;
        if (Entry.view.isDeviceExcluded(preview.account, preview.deviceId)) {
            return;
        }
        if (!Entry.container.canAddMoreChildViewer()) {
            return;
        }
        VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
        if (widget == null) {
            widget = new VideoWidget(preview.account, preview.deviceId, preview.local);
            preview.widgets.put(Entry.view.getViewId(), widget);
        }
        if (!widget.isPreview()) {
            QRtcClient.Viewer viewer = Entry.container.applyViewer(widget.getDeviceId() == -1, getShowImage(preview), true);
            if (viewer != null) {
                widget.setViewer(viewer);
                viewer.setMirror(isNeedMirror(widget.getDeviceId()));
                Entry.container.setShowText(viewer, preview.getShowText());
                if (!Entry.paused) {
                    ConfClient.getInstance().confVideo().addPreviewer(widget);
                }
            }
        }
    }

    /**
     * Unregisters from confVideo only when not paused, mirroring the start paths, and hands the
     * viewer back with the recycle flag. The widget entry is removed even if it never had a
     * viewer, so the next start builds a fresh widget.
     */
    private void stopVideoPreview(VideoViewEntry Entry, VideoPreviewEntry preview, boolean recycle) {
        if (Entry.container == null) return;
        VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
        if (widget == null) return;
        if (widget.isPreview()) {
            if (!Entry.paused) {
                ConfClient.getInstance().confVideo().removePreviewer(widget);
            }
            Entry.container.returnViewer(widget.getViewer(), recycle);
        }
        preview.widgets.remove(Entry.view.getViewId());
    }

    /**
     * Only account-level entries (device id -1) with a known state get an image: state 0 gives the
     * no-speaker image, 1 the speaker image, and any other non-negative state such as 2 the
     * muted-microphone image. State -1 or any real device gives 0.
     */
    private int getShowImage(VideoPreviewEntry preview) {
        if (preview.deviceId != -1) return 0;
        if (preview.speakerState == -1) return 0;
        if (preview.speakerState == 0) return mNoSpeakerBackgroundImage;
        if (preview.speakerState == 1) return mSpeakerBackgroundImage;
        return mSpeakerButMicrophoneMuteBackgroundImage;
    }

    /**
     * The device type comes from VideoDeviceDescriptor. Type 0 uses the front or back bit
     * depending on which camera confVideo reports active, type 6 uses the other-camera bit, and
     * every other type is never mirrored. Example: mode 3 with the back camera active on a type-0
     * device gives true.
     */
    private boolean isNeedMirror(int deviceId) {
        if (!isMirror) return false;
        if (deviceId == -1) return false;
        int type = VideoDeviceDescriptor.getTypeWithId(deviceId);
        if (type == 0) {
            if (ConfClient.getInstance().confVideo().frontFacingCameraIsActive()) {
                return (mirrorMode & kMirrorFrontCamera) != 0;
            } else {
                return (mirrorMode & kMirrorBackCamera) != 0;
            }
        } else {
            if (type == 6) {
                return (mirrorMode & kMirrorOtherCamera) != 0;
            }
        }
        return false;
    }

    /**
     * Only local previews are updated. Each existing viewer is re-evaluated in place without
     * detaching anything.
     */
    private void processMirror() {
        for (VideoPreviewEntry preview : mVideoPreviews) {
            if (preview.local) {
                for (VideoWidget widget : preview.widgets.values()) {
                    if (widget.getViewer() != null) {
                        widget.getViewer().setMirror(isNeedMirror(widget.getDeviceId()));
                    }
                }
            }
        }
    }

    ArrayList<AccountAndId> getVideoPreviews() {
        ArrayList<AccountAndId> list = new ArrayList<>();
        for (VideoPreviewEntry preview : mVideoPreviews) {
            list.add(new AccountAndId(preview.account, preview.deviceId));
        }
        return list;
    }

    /**
     * Applies an order chosen by Dart. An identical order of the same length returns early.
     * Requested entries not in the list are ignored. Current entries missing from the request are
     * stopped everywhere and dropped. Example: [A,B,C] with request [B,A] becomes [B,A], and C is
     * released.
     */
    private void reorderVideoPreviews(ArrayList<AccountAndId> previews, boolean callback) {
        if (previews.size() == mVideoPreviews.size()) {
            boolean same = true;
            for (int i = 0; i < previews.size(); i++) {
                if (!previews.get(i).getAccount().equals(mVideoPreviews.get(i).account)
                        || previews.get(i).getId() != mVideoPreviews.get(i).deviceId) {
                    same = false;
                    break;
                }
            }
            if (same) return;
        }

        ArrayList<VideoPreviewEntry> list = new ArrayList<>();
        for (AccountAndId preview : previews) {
            int pos = mVideoPreviews.indexOf(new VideoPreviewEntry(preview.getAccount(), preview.getId()));
            if (pos >= 0) {
                list.add(mVideoPreviews.get(pos));
            }
        }
        for (int i = 0; i < mVideoPreviews.size(); i++) {
            boolean exist = false;
            for (AccountAndId preview : previews) {
                if (preview.getAccount().equals(mVideoPreviews.get(i).account)
                        && preview.getId() == mVideoPreviews.get(i).deviceId) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                for (VideoViewEntry Entry : mVideoViews.values()) {
                    stopVideoPreview(Entry, mVideoPreviews.get(i), true);
                }
            }
        }
        mVideoPreviews.clear();
        mVideoPreviews.addAll(list);
        list.clear();
        // Per eligible view, PIP layouts are torn down first. Then each index below capacity gets
        // its viewer moved or applied without animation, entries at or beyond capacity are
        // detached, and a single layout() call settles the result.
        for (VideoViewEntry Entry : mVideoViews.values()) {
            if (Entry.view.isLayoutCompleted() && !Entry.view.isAppointPreview()
                    && Entry.container != null) {
                if (Entry.container.getLayoutType() == VideoContainer.LayoutType.PIP) {
                    for (int i = 0; i < mVideoPreviews.size(); i++) {
                        stopVideoPreview(Entry, mVideoPreviews.get(i), true);
                    }
                }
                for (int i = 0; i < mVideoPreviews.size(); i++) {
                    VideoPreviewEntry preview = mVideoPreviews.get(i);
                    VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
                    if (widget == null || !widget.isPreview()) {
                        if (i < Entry.container.getMaxCapacity()) {
                            startVideoPreview(Entry, mVideoPreviews, i, false);
                        }
                    } else {
                        if (i < Entry.container.getMaxCapacity()) {
                            Entry.container.setViewerIndex(widget.getViewer(), i, false);
                        } else {
                            stopVideoPreview(Entry, preview, false);
                        }
                    }
                }
                Entry.container.layout();
            }
        }

        if (callback) {
            onPreviewReorderChanged();
        }
    }

    @Override
    public void onUpdateAttendee(ConfAttendee oldConfAttendee, ConfAttendee newConfAttendee) {
        // Attendee changes and name notices may change the labels of every device of that account.
        maybeShowTextChanged(newConfAttendee.getAccount());
    }

    @Override
    public void onUpdateAttendeeNameNotify(String account, String name) {
        maybeShowTextChanged(account);
    }

    @Override
    public void onClearAudioLevel(String account) {
        // Clearing an account's audio level is shown as a level of 0 on its viewers.
        maybeShowVoiceSignal(new String[]{account}, new int[]{0});
    }

    @Override
    public void onVideoShowNameChangedNotify(String account, int deviceId, String showName) {
        maybeDeviceShowTextChanged(account, deviceId);
    }

    @Override
    public void onVoiceLevelNotify(String audioIPCameraInput, String[] accounts, int[] levels) {
        maybeShowVoiceSignal(accounts, levels);
    }

    /**
     * The device is sent as a Gson JSON string, the same form Dart gets from getVideoPreviews.
     */
    private void onPreviewAdded(AccountAndId value) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVideoPreviewAdded");
        Gson serializer = new Gson();
        map.put("device", serializer.toJson(value));
        mEvents.success(map);
    }

    private void onPreviewReorderChanged() {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVideoPreviewReorderChanged");
        mEvents.success(map);
    }

    private void onPreviewRemoved(AccountAndId value) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVideoPreviewRemoved");
        Gson serializer = new Gson();
        map.put("device", serializer.toJson(value));
        mEvents.success(map);
    }

    /**
     * Hit-tests one video view and maps the viewer under (x, y) back to its preview by viewer
     * identity. When invalidIfPolling is set and polling is running, only the fixed leading
     * entries count. Example: excludeWindows 2 and a hit on list index 3 returns null.
     */
    private AccountAndId getVideoDeviceByLocationPosition(int id, double x, double y, boolean invalidIfPolling) {
        VideoViewEntry Entry = mVideoViews.get(id);
        if (Entry != null) {
            if (Entry.container != null) {
                QRtcClient.Viewer viewer = Entry.container.getViewByPosition(x, y);
                if (viewer == null) {
                    return null;
                }

                for (int i = 0; i < mVideoPreviews.size(); i++) {
                    VideoPreviewEntry preview = mVideoPreviews.get(i);
                    VideoWidget widget = preview.widgets.get(Entry.view.getViewId());
                    if (widget != null && widget.getViewer() == viewer) {
                        if (invalidIfPolling && pollingTimer != null) {
                            if (i >= excludeWindows) {
                                return null;
                            } else {
                                return new AccountAndId(widget.getAccount(), widget.getDeviceId());
                            }
                        }
                        return new AccountAndId(widget.getAccount(), widget.getDeviceId());
                    }
                }
            }
        }
        return null;
    }
}
