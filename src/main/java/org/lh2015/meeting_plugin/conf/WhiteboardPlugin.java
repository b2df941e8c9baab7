/*
 * Bridges a native whiteboard viewer to Flutter over one method channel and one event channel.
 * Dart calls arrive in onMethodCall, which maps each method name onto the viewer's tab bar,
 * toolbar or analysis window, or onto the conference client's whiteboard. JSON arguments are
 * decoded with Gson, and replies are primitives, JSON strings or lists of JSON strings. In the
 * other direction, the listener objects wired to the viewer in init turn its notifications into
 * maps pushed through a static event sink, which the stream handler sets on listen and clears on
 * cancel. The expected order is registerWith, then init before any viewer-backed call, then
 * terminate, which detaches the observers and disposes the viewer.
 */
package org.lh2015.meeting_plugin.conf;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.wb.WbAnalysisWindow;
import org.lh2015.meeting.conf.wb.WbDocEntry;
import org.lh2015.meeting.conf.wb.WbSink;
import org.lh2015.meeting.conf.wb.WbTabBar;
import org.lh2015.meeting.conf.wb.WbTabBarItem;
import org.lh2015.meeting.conf.wb.WbToolBar;
import org.lh2015.meeting.conf.wb.WbViewer;
import org.lh2015.meeting.conf.wb.defines.WBID;
import org.lh2015.meeting.conf.wb.defines.WBItemDrawInfo;
import org.lh2015.meeting.conf.wb.defines.WBScaleValue;
import org.lh2015.meeting.conf.wb.defines.WBScene;
import org.lh2015.meeting.conf.wb.defines.WBSlideAnimInfo;
import org.lh2015.meeting.conf.wb.defines.WBSlidePlayInfo;
import org.lh2015.meeting.conf.wb.defines.WBUserSyncInfo;
import org.lh2015.meeting.conf.wb.defines.WbDocSetting;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * One instance holds at most one WbViewer at a time. Every listener field below is final and
 * created with the instance, so init and terminate attach and detach the same objects.
 */
public class WhiteboardPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Static, so every instance shares the one sink set by the most recent onListen. While it is
     * null, each listener returns before building a map, so notifications that arrive before a
     * Dart subscription or after a cancel are dropped, not queued.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Created in init and set back to null in terminate. Every method-call case except the five
     * ConfClient ones dereferences it, and so do the onAddDoc and onRemoveDoc callbacks.
     */
    private WbViewer mWbViewer;

    /**
     * Forwards whiteboard-wide state as events: the sync modes, the lock, the operation
     * permission, work start and stop, and scene changes. It is added to the viewer in init and
     * removed in terminate.
     */
    private final WbSink.WBStateChangeObserver wbStateChangeObserver =
            new WbSink.WBStateChangeObserver() {
                @Override
                public void onInitiativeSyncModeChanged(final int mode) {
                    if (null == mEvents) {
                        return;
                    }
                    // Every event is a map whose "event" key names it. The remaining keys carry
                    // the arguments: objects as JSON strings from Gson, primitives as they
                    // are.
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onInitiativeSyncModeChanged");
                    event.put("mode", mode);
                    mEvents.success(event);
                }

                // The lock flag goes out as a plain boolean under locked, so Dart can use it
                // directly without decoding.
                @Override
                public void onLockStateChanged(final boolean locked) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onLockStateChanged");
                    event.put("locked", locked);
                    mEvents.success(event);
                }

                @Override
                public void onOperPermissionChanged(final boolean enabled) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    // The event string sent is onOPPermissionChanged, which differs from the
                    // callback's own name, so Dart listeners must match this exact string.
                    event.put("event", "onOPPermissionChanged");
                    event.put("enabled", enabled);
                    mEvents.success(event);
                }

                @Override
                public void onPassiveSyncModeChanged(final WBUserSyncInfo info) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onPassiveSyncModeChanged");
                    // WBUserSyncInfo is sent as a JSON string, so Dart has to decode it, unlike
                    // the int and bool payloads of the other state events.
                    event.put("info", new Gson().toJson(info));
                    mEvents.success(event);
                }

                // Carries no payload beyond the event name; Dart learns only that work has begun.
                @Override
                public void onStartWork() {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onStartWork");
                    mEvents.success(event);
                }

                // The error is passed through as the raw integer code. No mapping to a message
                // happens here.
                @Override
                public void onStopWork(final int error) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onStopWork");
                    event.put("error", error);
                    mEvents.success(event);
                }

                // new is a Java keyword, so the parameter is named new_, but the map key is plain
                // "new". Every old/new change event below follows the same key pairing.
                @Override
                public void onWBSceneChanged(final WBScene old, final WBScene new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onWBSceneChanged");
                    event.put("old", new Gson().toJson(old));
                    event.put("new", new Gson().toJson(new_));
                    mEvents.success(event);
                }
            };

    /**
     * Forwards per-document view changes. Each event names its document by the WBID serialized to
     * JSON under docId, except the active-document event.
     */
    private final WbSink.DocRunStateChangeObserver docRunStateChangeObserver =
            new WbSink.DocRunStateChangeObserver() {

                // No docId key here, because old and new are themselves the document ids, each
                // sent as JSON.
                @Override
                public void viewsActiveDocChangedNotify(final WBID old, final WBID new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "viewsActiveDocChangedNotify");
                    event.put("old", new Gson().toJson(old));
                    event.put("new", new Gson().toJson(new_));
                    mEvents.success(event);
                }

                // The name key holds the plain string, while docId stays a JSON string.
                @Override
                public void viewsDocNameChangedNotify(final WBID docId, final String docName) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "viewsDocNameChangedNotify");
                    event.put("docId",  new Gson().toJson(docId));
                    event.put("name", docName);
                    mEvents.success(event);
                }

                // Page indexes go out as ints and page ids as JSON, so Dart receives both forms of
                // the old page and of the new page in one event.
                @Override
                public void viewsDocPageChangedNotify(final WBID docId,
                                                      final int old_active_page_index,
                                                      final WBID old_active_page,
                                                      final int new_active_page_index,
                                                      final WBID new_active_page) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "viewsDocPageChangedNotify");
                    event.put("docId",  new Gson().toJson(docId));
                    event.put("old_active_page_index", old_active_page_index);
                    event.put("old_active_page", new Gson().toJson(old_active_page));
                    event.put("new_active_page_index", new_active_page_index);
                    event.put("new_active_page", new Gson().toJson(new_active_page));
                    mEvents.success(event);
                }

                // Rotation values are raw ints, unlike the scale-type event below, whose values
                // are JSON objects.
                @Override
                public void viewsDocRotationChangedNotify(final WBID docId, final int old, final int new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "viewsDocRotationChangedNotify");
                    event.put("docId",  new Gson().toJson(docId));
                    event.put("old", old);
                    event.put("new", new_);
                    mEvents.success(event);

                }

                // Both scale values are serialized with Gson, in the same form getScaleValue
                // returns and scale accepts.
                @Override
                public void viewsDocScaleTypeChangedNotify(final WBID docId, final WBScaleValue old, final WBScaleValue new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "viewsDocScaleTypeChangedNotify");
                    event.put("docId",  new Gson().toJson(docId));
                    event.put("old",  new Gson().toJson(old));
                    event.put("new",  new Gson().toJson(new_));
                    mEvents.success(event);
                }

                // The ratios cross as doubles, which the standard codec delivers to Dart as
                // doubles.
                @Override
                public void viewsDocScalingRatioChangedNotify(final WBID docId, final double old, final double new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "viewsDocScalingRatioChangedNotify");
                    event.put("docId",  new Gson().toJson(docId));
                    event.put("old",  old);
                    event.put("new",  new_);
                    mEvents.success(event);
                }

                // The parameters end in _id, but the keys are old_active_page and new_active_page,
                // the same as in viewsDocPageChangedNotify, so Dart can read the page ids of both
                // events alike. The animation info is added as JSON.
                @Override
                public void viewsDocSlideChangedNotify(final WBID docId, final int old_active_page_index, final WBID old_active_page_id, final WBSlideAnimInfo old_animation_info, final int new_active_page_index, final WBID new_active_page_id, final WBSlideAnimInfo new_animation_info) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "viewsDocSlideChangedNotify");
                    event.put("docId",  new Gson().toJson(docId));
                    event.put("old_active_page_index", old_active_page_index);
                    event.put("old_active_page",  new Gson().toJson(old_active_page_id));
                    event.put("old_animation_info", new Gson().toJson(old_animation_info));
                    event.put("new_active_page_index", new_active_page_index);
                    event.put("new_active_page",  new Gson().toJson(new_active_page_id));
                    event.put("new_animation_info",  new Gson().toJson(new_animation_info));
                    mEvents.success(event);
                }

                // Same layout as the slide event, with play info in place of animation info, under
                // old_play_info and new_play_info.
                @Override
                public void viewsDocSlidePlayInfoChangedNotify(final WBID docId, final int old_active_page_index, final WBID old_active_page_id, final WBSlidePlayInfo old_play_info, final int new_active_page_index, final WBID new_active_page_id, final WBSlidePlayInfo new_play_info) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "viewsDocSlidePlayInfoChangedNotify");
                    event.put("docId",  new Gson().toJson(docId));
                    event.put("old_active_page_index", old_active_page_index);
                    event.put("old_active_page",  new Gson().toJson(old_active_page_id));
                    event.put("old_play_info", new Gson().toJson(old_play_info));
                    event.put("new_active_page_index", new_active_page_index);
                    event.put("new_active_page",  new Gson().toJson(new_active_page_id));
                    event.put("new_play_info",  new Gson().toJson(new_play_info));
                    mEvents.success(event);
                }
            };

    // Window show-state changes are not forwarded to the event channel.
    private final WbSink.WindowShowStateChangeObserver windowShowStateChangeObserver =
            type -> {
            };

    /**
     * Passed to the WbViewer constructor instead of being added as an observer. terminate
     * therefore does not remove it.
     */
    private final WbToolBar.Callbacks toolBarCallbacks =
            new WbToolBar.Callbacks() {
                // Shape types are raw ints, in the same form getDrawShapeType returns and
                // changeDrawShapeType accepts.
                @Override
                public void onDrawShapeTypeChanged(final int old, final int new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onDrawShapeTypeChanged");
                    event.put("old", old);
                    event.put("new", new_);
                    mEvents.success(event);
                }

                // The state goes out as the toolbar's int, the same kind of value getOPState
                // replies with. changeOPState instead takes an ordinal of WbToolBar.OPState.
                @Override
                public void onOPStateChanged(final int old, final int new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onOPStateChanged");
                    event.put("old", old);
                    event.put("new", new_);
                    mEvents.success(event);
                }

                // Both rotation values are raw ints, matching what getRotation returns.
                @Override
                public void onRotationChanged(final int old, final int new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onRotationChanged");
                    event.put("old", old);
                    event.put("new", new_);
                    mEvents.success(event);
                }

                // Scale values are sent as JSON, in the same form the scale method call accepts
                // back.
                @Override
                public void onScaleValueChanged(final WBScaleValue old, final WBScaleValue new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onScaleValueChanged");
                    event.put("old", new Gson().toJson(old));
                    event.put("new", new Gson().toJson(new_));
                    mEvents.success(event);
                }

                // Both ratios are plain doubles, like the reply to getScalingRatio.
                @Override
                public void onScalingRatioChanged(final double old, final double new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onScalingRatioChanged");
                    event.put("old", old);
                    event.put("new", new_);
                    mEvents.success(event);
                }

                // Document ids are JSON WBIDs, so Dart can pass either one back to getDoc
                // unchanged.
                @Override
                public void onShowDocChanged(final WBID old, final WBID new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onShowDocChanged");
                    event.put("old", new Gson().toJson(old));
                    event.put("new", new Gson().toJson(new_));
                    mEvents.success(event);
                }

                // Page values are ints, like indexOfActivePage and the argument of switchPage.
                @Override
                public void onShowPageChanged(final int old, final int new_) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onShowPageChanged");
                    event.put("old", old);
                    event.put("new", new_);
                    mEvents.success(event);
                }

                // The single boolean mirrors what isSlidePlaying reports on request.
                @Override
                public void onSlidePlayStateChanged(final boolean playing) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onSlidePlayStateChanged");
                    event.put("playing", playing);
                    mEvents.success(event);
                }

                // Has no payload. It pairs with onStopDrawShape, and Dart can also poll
                // isShapeDrawing.
                @Override
                public void onStartDrawShape() {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onStartDrawShape");
                    mEvents.success(event);
                }

                @Override
                public void onStopDrawShape() {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onStopDrawShape");
                    mEvents.success(event);
                }
            };

    /**
     * Document-list notifications. Each one sends the affected WbDocEntry as JSON under doc.
     */
    private final WbTabBar.Callbacks tabBarCallbacks =
            new WbTabBar.Callbacks() {

                @Override
                public void onAddAnalysisDoc(WbDocEntry doc) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onAddAnalysisDoc");
                    event.put("doc", new Gson().toJson(doc));
                    mEvents.success(event);
                }

                @Override
                public void onAddDoc(WbDocEntry doc) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onAddDoc");
                    event.put("doc", new Gson().toJson(doc));
                    // The active document is read from the tab bar when the callback runs. Dart
                    // gets both the added entry and the then-active document without a separate
                    // getActiveDoc call.
                    event.put("activeDoc", new Gson().toJson(mWbViewer.getTabBar().getActiveDoc()));
                    mEvents.success(event);
                }

                @Override
                public void onDocNameChanged(WbDocEntry doc) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onDocNameChanged");
                    // Sends the whole entry, so Dart reads the new name from the JSON instead of a
                    // separate name key.
                    event.put("doc", new Gson().toJson(doc));
                    mEvents.success(event);
                }

                @Override
                public void onRemoveAnalysisDoc(WbDocEntry doc) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onRemoveAnalysisDoc");
                    // The removed analysis entry is sent alone, without the activeDoc key that
                    // onRemoveDoc adds.
                    event.put("doc", new Gson().toJson(doc));
                    mEvents.success(event);
                }

                @Override
                public void onRemoveDoc(WbDocEntry doc) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onRemoveDoc");
                    event.put("doc", new Gson().toJson(doc));
                    // As in onAddDoc, the tab bar's active document at callback time is added
                    // under activeDoc.
                    event.put("activeDoc", new Gson().toJson(mWbViewer.getTabBar().getActiveDoc()));
                    mEvents.success(event);
                }

                @Override
                public void onSaveDocProgress(final WbDocEntry doc, final int cur, final int total) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onSaveDocProgress");
                    event.put("doc", new Gson().toJson(doc));
                    // cur and total are raw counts with no ratio worked out here. For example, cur
                    // 3 and total 12 lets Dart show 25 percent.
                    event.put("cur", cur);
                    event.put("total", total);
                    mEvents.success(event);
                }

                @Override
                public void onSwitchAnalysisDoc(WbDocEntry doc) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onSwitchAnalysisDoc");
                    // Sends the entry switched to as JSON, with no record of the previous
                    // document.
                    event.put("doc", new Gson().toJson(doc));
                    mEvents.success(event);
                }

                @Override
                public void onSwitchDoc(WbDocEntry doc) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onSwitchDoc");
                    // Sends only the entry switched to; Dart can compare it with its last known
                    // active document.
                    event.put("doc", new Gson().toJson(doc));
                    mEvents.success(event);
                }

                @Override
                public void onSwitchHomePage() {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    // Has no payload, so Dart must track on its own that no document is shown.
                    event.put("event", "onSwitchHomePage");
                    mEvents.success(event);
                }
            };

    /**
     * Analysis events carry the bare WBID as JSON under doc, not a WbDocEntry as the tab bar
     * events do.
     */
    private final WbAnalysisWindow.Callbacks analysisWindowCallbacks =
            new WbAnalysisWindow.Callbacks() {
                @Override
                public void onAnalysisDocBegin(WBID docId, int error) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onAnalysisDocBegin");
                    event.put("doc", new Gson().toJson(docId));
                    // error is the raw integer that the analysis window reports when analysis
                    // begins.
                    event.put("error", error);
                    mEvents.success(event);
                }

                @Override
                public void onAnalysisDocEnd(WBID docId, int error) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onAnalysisDocEnd");
                    event.put("doc", new Gson().toJson(docId));
                    // Ends an analysis begun with onAnalysisDocBegin for the same WBID, again with
                    // a raw integer error.
                    event.put("error", error);
                    mEvents.success(event);
                }

                @Override
                public void onAnalysisDocProgress(WBID docId, int cur, int total) {
                    if (null == mEvents) {
                        return;
                    }
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("event", "onAnalysisDocProgress");
                    event.put("doc", new Gson().toJson(docId));
                    event.put("cur", cur);
                    // Same cur/total form as onSaveDocProgress. For example, cur 1 of total 4 is
                    // one quarter done.
                    event.put("total", total);
                    mEvents.success(event);
                }
            };

    /**
     * Static, so it can run before init. It wires the given instance to the method channel and
     * points the shared static sink at whatever the stream handler receives. Both channel names
     * must match the Dart side exactly.
     */
    public static void registerWith(
            final FlutterPlugin.FlutterPluginBinding binding, final WhiteboardPlugin plugin) {
        final MethodChannel channel =
                new MethodChannel(
                        binding.getBinaryMessenger(),
                        "org.lh2015.meetingplugin.conf/wb_method");
        channel.setMethodCallHandler(plugin);

        final EventChannel eventChannel =
                new EventChannel(binding.getBinaryMessenger(),
                        "org.lh2015.meetingplugin.conf/wb_event");
        // The stream handler only swaps the static sink and touches no viewer state. Subscribing
        // before init is therefore allowed; it simply yields no events until the observers exist.
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onCancel(final Object arguments) {
                        // After a cancel, every listener sees null and drops its event.
                        mEvents = null;
                    }

                    @Override
                    public void onListen(final Object arguments, final EventChannel.EventSink events) {
                        // Replaces any earlier sink, so from here on events go only to the newest
                        // listener.
                        mEvents = events;
                    }
                });
    }

    /**
     * Returns null before init and after terminate.
     */
    public WbViewer getWbViewer() {
        return mWbViewer;
    }

    /**
     * Must run before any viewer-backed method call. It builds the viewer, then attaches the
     * listeners and sizes its view.
     */
    public void init() {
        // Runs before the viewer is constructed. This mirrors terminate, which calls
        // shutdownWbViews only after dispose.
        WbViewer.initializeWbViews();
        // The toolbar, tab bar and analysis callback sets are bound here at construction. The four
        // trailing integers are passed through as given.
        mWbViewer = new WbViewer(toolBarCallbacks, tabBarCallbacks, analysisWindowCallbacks,
                255,82, 86, 89);
        // The three observers are added after construction, and terminate removes exactly these
        // three.
        mWbViewer.addWBStateChangeObserver(wbStateChangeObserver);
        mWbViewer.addDocRunStateChangeObserver(docRunStateChangeObserver);
        mWbViewer.addWindowShowStateChangeObserver(windowShowStateChangeObserver);
        // MATCH_PARENT on both axes makes the viewer's view fill whichever FrameLayout hosts it.
        mWbViewer.getView().setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Each case replies exactly once through result: a primitive, a list of JSON strings, a JSON
     * string, or null for commands. Object arguments arrive as JSON strings and are decoded with
     * Gson into the viewer's types.
     */
    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        // Argument shapes vary. call.arguments() reads the whole payload as one value, while
        // call.argument(key) reads a map entry. A payload of another type than the cast expects
        // throws ClassCastException, and a missing int or boolean throws NullPointerException on
        // unboxing.
        switch (call.method) {

            // This and the other ConfClient cases go to the conference client's whiteboard, not to
            // mWbViewer, so they can answer before init.
            case "isServerReady": {
                boolean ret = ConfClient.getInstance().confWhiteboard().isServerReady();
                result.success(ret);
                break;
            }
            // The name is the bare payload, and the tab bar's int result goes back unchanged.
            case "newDoc": {
                String name = call.arguments();
                int ret = mWbViewer.getTabBar().newDoc(name);
                result.success(ret);
                break;
            }
            case "getDocs": {
                WbDocEntry[] docs = mWbViewer.getTabBar().getDocs();
                List<String> details = new ArrayList<>();
                // Each entry is serialized on its own, so Dart receives a list of JSON strings,
                // not one JSON array. An empty array gives an empty list.
                for (WbDocEntry doc : docs) {
                    details.add(new Gson().toJson(doc));
                }
                result.success(details);
                break;
            }
            case "getDoc": {
                String json = call.arguments();
                // The payload is a WBID in JSON, the same form the events put under docId, so ids
                // from events can be passed straight back.
                WbDocEntry doc = mWbViewer.getTabBar().getDoc(new Gson().fromJson(json, WBID.class));
                // If the lookup yields null, Gson writes the text null, which Dart must read as no
                // document.
                result.success(new Gson().toJson(doc));
                break;
            }
            case "getActiveDoc": {
                WbDocEntry doc = mWbViewer.getTabBar().getActiveDoc();
                // Same JSON entry form as the activeDoc key in the add and remove events.
                result.success(new Gson().toJson(doc));
                break;
            }
            // Takes a map with filename and password keys. A missing key reads as null and is
            // passed on as null.
            case "openDoc": {
                String filename = call.argument("filename");
                String pwd = call.argument("password");
                int ret = mWbViewer.getTabBar().openDoc(filename, pwd);
                result.success(ret);
                break;
            }
            case "saveDoc": {
                String item = call.argument("item");
                String dir = call.argument("filename");
                // The item JSON is decoded into WbTabBarItem, not WbDocEntry, so its fields must
                // match that class. The target path comes from the filename key.
                int ret = mWbViewer.getTabBar().saveDoc(new Gson().fromJson(item, WbTabBarItem.class), dir);
                result.success(ret);
                break;
            }
            case "cancelSaveDoc": {
                String item = call.arguments();
                // Takes the same item JSON as saveDoc, so Dart can cancel the save it started by
                // resending that item.
                mWbViewer.getTabBar().cancelSaveDoc(new Gson().fromJson(item, WbTabBarItem.class));
                result.success(null);
                break;
            }
            case "saveActiveDoc": {
                // The bare payload is the target path, and the tab bar's int result is returned
                // unchanged.
                String dir = call.arguments();
                int ret = mWbViewer.getTabBar().saveActiveDoc(dir);
                result.success(ret);
                break;
            }
            case "closeDoc": {
                String item = call.arguments();
                // Decoded into WbTabBarItem, in the same form as saveDoc and switchDoc.
                mWbViewer.getTabBar().closeDoc(new Gson().fromJson(item, WbTabBarItem.class));
                result.success(null);
                break;
            }
            case "getAnalysisDocs": {
                WBID[] docs = mWbViewer.getAnalysisWindow().getAnalysisDocs();
                List<String> details = new ArrayList<>();
                // Same list-of-JSON-strings shape as getDocs, with WBIDs in place of entries.
                for (WBID doc : docs) {
                    details.add(new Gson().toJson(doc));
                }
                result.success(details);
                break;
            }
            case "closeAnalysingDoc": {
                String json = call.arguments();
                // Goes through the tab bar, while the analysis list itself comes from the analysis
                // window.
                mWbViewer.getTabBar().closeAnalysingDoc(new Gson().fromJson(json, WBID.class));
                result.success(null);
                break;
            }
            case "getCurAnalysisDoc": {
                WBID doc = mWbViewer.getAnalysisWindow().getCurAnalysisDoc();
                // Returns the WBID as JSON, or the text null if no id is returned.
                result.success(new Gson().toJson(doc));
                break;
            }
            case "haveDocAnalysing": {
                boolean analysing = mWbViewer.getAnalysisWindow().haveDocAnalysing();
                result.success(analysing);
                break;
            }
            case "changeDocName": {
                // Takes a map whose item key is the entry JSON and whose name key is the new plain
                // name.
                String item = call.argument("item");
                String name = call.argument("name");
                mWbViewer.getTabBar().changeDocName(new Gson().fromJson(item, WbTabBarItem.class), name);
                result.success(null);
                break;
            }
            case "switchDoc": {
                String item = call.arguments();
                // The item is decoded into WbTabBarItem, in the same form as closeDoc.
                mWbViewer.getTabBar().switchDoc(new Gson().fromJson(item, WbTabBarItem.class));
                result.success(null);
                break;
            }
            case "getDrawShapeType": {
                int shapeType = mWbViewer.getToolBar().getDrawShapeType();
                result.success(shapeType);
                break;
            }
            // The bare int payload uses the same numbering that onDrawShapeTypeChanged reports.
            case "changeDrawShapeType": {
                int shapeType = call.arguments();
                mWbViewer.getToolBar().changeDrawShapeType(shapeType);
                result.success(null);
                break;
            }
            case "getDrawConfig": {
                int drawType = call.arguments();
                // The draw type sent by Dart selects which configuration comes back as JSON.
                WBItemDrawInfo config = mWbViewer.getToolBar().getDrawConfig(drawType);
                result.success(new Gson().toJson(config));
                break;
            }
            case "changeDrawConfig": {
                int drawType = call.argument("type");
                String config = call.argument("config");
                // config decodes to WBItemDrawInfo, the class getDrawConfig serializes, so Dart
                // can edit that JSON and send it back with the same type.
                mWbViewer.getToolBar().changeDrawConfig(drawType, new Gson().fromJson(config, WBItemDrawInfo.class));
                result.success(null);
                break;
            }
            case "changeLineDrawProperty": {
                // Takes a map with int values under pen_style and arrow_type, and both must be
                // present.
                int pen_style = call.argument("pen_style");
                int arrow_type = call.argument("arrow_type");
                mWbViewer.getToolBar().changeLineDrawProperty(pen_style, arrow_type);
                result.success(null);
                break;
            }
            case "startDrawShape": {
                // Takes no arguments. The onStartDrawShape callback reports the same transition
                // through the event stream.
                mWbViewer.getToolBar().startDrawShape();
                result.success(null);
                break;
            }
            case "stopDrawShape": {
                mWbViewer.getToolBar().stopDrawShape();
                result.success(null);
                break;
            }
            case "isShapeDrawing": {
                // The current drawing flag is read directly from the toolbar.
                boolean drawing = mWbViewer.getToolBar().isShapeDrawing();
                result.success(drawing);
                break;
            }
            case "getScaleValue": {
                WBScaleValue value = mWbViewer.getToolBar().getScaleValue();
                // Returns JSON in the form that the scale call below decodes.
                result.success(new Gson().toJson(value));
                break;
            }
            case "scale": {
                String scale = call.arguments();
                // The payload is WBScaleValue JSON, such as a value taken from getScaleValue or
                // from an onScaleValueChanged event.
                mWbViewer.getToolBar().scale(new Gson().fromJson(scale, WBScaleValue.class));
                result.success(null);
                break;
            }
            case "changeScaleOP": {
                int op = call.arguments();
                // The int is an ordinal into WbToolBar.ScaleOP.values(), so Dart must follow the
                // enum's declaration order. For example, 0 picks the first constant, and any value
                // outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
                mWbViewer.getToolBar().changeScaleOP(WbToolBar.ScaleOP.values()[op]);
                result.success(null);
                break;
            }
            case "getScalingRatio": {
                double ratio = mWbViewer.getToolBar().getScalingRatio();
                result.success(ratio);
                break;
            }
            case "getRotation": {
                int rotation = mWbViewer.getToolBar().getRotation();
                result.success(rotation);
                break;
            }
            case "rotate": {
                int rotation = call.arguments();
                // The bare int is handed to the toolbar, in the same form getRotation returns.
                mWbViewer.getToolBar().rotate(rotation);
                result.success(null);
                break;
            }
            case "clearActivePageItems": {
                // Acts on the active page only, with no arguments.
                mWbViewer.getToolBar().clearActivePageItems();
                result.success(null);
                break;
            }
            case "indexOfActivePage": {
                int index = mWbViewer.getToolBar().indexOfActivePage();
                result.success(index);
                break;
            }
            case "switchPage": {
                int index = call.arguments();
                // Unlike prevPage and nextPage, the index is passed on without a range check here.
                mWbViewer.getToolBar().switchPage(index);
                result.success(null);
                break;
            }
            case "prevPage": {
                int index = mWbViewer.getToolBar().indexOfActivePage();
                // Keeps the first page in place: an index of 3 switches to 2, and an index of 0
                // does nothing. Success is sent either way, so Dart learns whether the page moved
                // only by asking indexOfActivePage.
                if (index > 0) {
                    mWbViewer.getToolBar().switchPage(index - 1);
                }
                result.success(null);
                break;
            }
            case "nextPage": {
                int index = mWbViewer.getToolBar().indexOfActivePage();
                // The upper bound is numOfDocPages minus 1. With 5 pages, index 2 moves to 3 while
                // index 4 stays. With 0 pages the bound is -1, so an index of 0 or -1 never
                // switches.
                if (index < mWbViewer.getToolBar().numOfDocPages() - 1) {
                    mWbViewer.getToolBar().switchPage(index + 1);
                }
                result.success(null);
                break;
            }
            case "changeOPState": {
                int state = call.arguments();
                // Same ordinal rule as changeScaleOP, here into WbToolBar.OPState.values().
                mWbViewer.getToolBar().changeOPState(WbToolBar.OPState.values()[state]);
                result.success(null);
                break;
            }
            case "getOPState": {
                // Replies with the toolbar's int directly, not with an OPState ordinal looked up
                // here.
                int state = mWbViewer.getToolBar().getOPState();
                result.success(state);
                break;
            }
            case "changePageOP": {
                int op = call.arguments();
                // Same ordinal rule again, into WbToolBar.PageOP.values().
                mWbViewer.getToolBar().changePageOP(WbToolBar.PageOP.values()[op]);
                result.success(null);
                break;
            }
            case "numOfDocPages": {
                // This is the same count that nextPage uses as its bound.
                int pages = mWbViewer.getToolBar().numOfDocPages();
                result.success(pages);
                break;
            }
            case "docIsReady": {
                // This and activePageIsReady only pass the toolbar's boolean through.
                boolean ready = mWbViewer.getToolBar().docIsReady();
                result.success(ready);
                break;
            }
            case "activePageIsReady": {
                boolean ready = mWbViewer.getToolBar().activePageIsReady();
                result.success(ready);
                break;
            }
            case "isSlidePlaying": {
                // Reports the same state that onSlidePlayStateChanged pushes.
                boolean playing = mWbViewer.getToolBar().isSlidePlaying();
                result.success(playing);
                break;
            }
            case "getDocName": {
                // Returns the shown document's name as a plain string, not JSON.
                String name = mWbViewer.getToolBar().getDocName();
                result.success(name);
                break;
            }
            case "insertImageInActivePage": {
                // The bare payload is the image path and goes into the active page.
                String path = call.arguments();
                mWbViewer.getToolBar().insertImageInActivePage(path);
                result.success(null);
                break;
            }
            case "setSetting": {
                String setting = call.arguments();
                // The JSON is decoded into WbDocSetting and applied through the tab bar.
                mWbViewer.getTabBar().setSetting(new Gson().fromJson(setting, WbDocSetting.class));
                result.success(null);
                break;
            }
            case "hasDataOPPermission": {
                // Reports the same permission that onOperPermissionChanged pushes as
                // onOPPermissionChanged.
                boolean permission = ConfClient.getInstance().confWhiteboard().hasDataOPPermission();
                result.success(permission);
                break;
            }
            case "isLocked": {
                boolean locked = ConfClient.getInstance().confWhiteboard().isLocked();
                result.success(locked);
                break;
            }
            case "refuseSync": {
                // The bare boolean payload is passed straight to the conference whiteboard.
                boolean refuse = call.arguments();
                ConfClient.getInstance().confWhiteboard().refuseSync(refuse);
                result.success(null);
                break;
            }
            case "refuseSyncScale": {
                // Same boolean form as refuseSync, but for scale sync.
                boolean refuse = call.arguments();
                ConfClient.getInstance().confWhiteboard().refuseSyncScale(refuse);
                result.success(null);
                break;
            }

            default:
                // An unknown method name throws instead of replying through result, so the
                // exception leaves onMethodCall and the Dart caller never gets a success value.
                throw new IllegalStateException("Unexpected value: " + call.method);
        }
    }

    /**
     * Reverses init. The observers are removed before dispose, then the field is cleared, and the
     * static view shutdown comes last. The three callback sets bound at construction are not
     * removed here.
     */
    public void terminate() {
        mWbViewer.removeDocRunStateChangeObserver(docRunStateChangeObserver);
        mWbViewer.removeWBStateChangeObserver(wbStateChangeObserver);
        mWbViewer.removeWindowShowStateChangeObserver(windowShowStateChangeObserver);
        mWbViewer.dispose();
        // After this, getWbViewer returns null and viewer-backed method calls need a fresh init.
        mWbViewer = null;
        // Runs only after dispose, the reverse of init, which sets up the views before the viewer
        // is built.
        WbViewer.shutdownWbViews();
    }
}
