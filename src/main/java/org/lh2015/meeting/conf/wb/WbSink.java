/*
 * Receives whiteboard events from a native sink and fans them out to Java observers. The
 * constructor passes this object to native code, which then calls the @CalledByNative methods;
 * each loops over the matching ObserverList and passes its arguments unchanged. State and scene
 * events go to WBStateChangeObserver, document view changes to DocRunStateChangeObserver, and
 * window switches to WindowShowStateChangeObserver. For window switches, the int type is turned
 * into a WindowType. Observers are added and removed through package-private methods, and dispose
 * frees the native sink.
 */
package org.lh2015.meeting.conf.wb;

import org.chromium.base.ObserverList;
import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.conf.wb.defines.WBID;
import org.lh2015.meeting.conf.wb.defines.WBScaleValue;
import org.lh2015.meeting.conf.wb.defines.WBScene;
import org.lh2015.meeting.conf.wb.defines.WBSlideAnimInfo;
import org.lh2015.meeting.conf.wb.defines.WBSlidePlayInfo;
import org.lh2015.meeting.conf.wb.defines.WBUserSyncInfo;

public class WbSink
{
    private static native long nativeCreateWbSink(WbSink wbsink);

    private static native void nativeFreeWbSink(long nativewbsink);

    private final long nativeWbSink;

    /**
     * ObserverList allows observers to be added or removed while it is being iterated, so an
     * observer may unregister itself from inside a callback.
     */
    private final ObserverList<WBStateChangeObserver> mWBStateChangeObservers =
            new ObserverList<WBStateChangeObserver>();

    void addWBStateChangeObserver(WBStateChangeObserver observer) {
        // ObserverList ignores null and an observer already in the list, so each observer gets
        // each event at most once.
        mWBStateChangeObservers.addObserver(observer);
    }

    void removeWBStateChangeObserver(WBStateChangeObserver observer) {
        // Removing an observer that was never added does nothing.
        mWBStateChangeObservers.removeObserver(observer);
    }

    private final ObserverList<DocRunStateChangeObserver> mDocRunStateChangeObservers =
            new ObserverList<DocRunStateChangeObserver>();

    void addDocRunStateChangeObserver(DocRunStateChangeObserver observer) {
        mDocRunStateChangeObservers.addObserver(observer);
    }

    void removeDocRunStateChangeObserver(DocRunStateChangeObserver observer) {
        mDocRunStateChangeObservers.removeObserver(observer);
    }

    private final ObserverList<WindowShowStateChangeObserver> mWindowShowStateChangeObservers =
            new ObserverList<WindowShowStateChangeObserver>();

    void addWindowShowStateChangeObserver(WindowShowStateChangeObserver observer) {
        mWindowShowStateChangeObservers.addObserver(observer);
    }

    void removeWindowShowStateChangeObserver(WindowShowStateChangeObserver observer) {
        mWindowShowStateChangeObservers.removeObserver(observer);
    }

    WbSink() {
        // Events are delivered only to observers present when native code calls in; nothing is
        // queued for observers added later.
        nativeWbSink = nativeCreateWbSink(this);
    }

    void dispose() {
        nativeFreeWbSink(nativeWbSink);
    }

    long getNativeWbSink() {
        return nativeWbSink;
    }

    /**
     * Observers run in the order they were added, on whatever thread native code calls from;
     * nothing here switches threads.
     */
    @CalledByNative
    void onInitiativeSyncModeChanged(int mode) {
        for (WBStateChangeObserver observer : mWBStateChangeObservers) {
            observer.onInitiativeSyncModeChanged(mode);
        }
    }

    @CalledByNative
    void onLockStateChanged(boolean isLock) {
        for (WBStateChangeObserver observer : mWBStateChangeObservers) {
            observer.onLockStateChanged(isLock);
        }
    }

    @CalledByNative
    void onOperPermissionChanged(boolean permitted) {
        for (WBStateChangeObserver observer : mWBStateChangeObservers) {
            observer.onOperPermissionChanged(permitted);
        }
    }

    /**
     * The same WBUserSyncInfo object goes to every observer, so a change made by one observer is
     * seen by the next.
     */
    @CalledByNative
    void onPassiveSyncModeChanged(WBUserSyncInfo wbusersyncinfo) {
        for (WBStateChangeObserver observer : mWBStateChangeObservers) {
            observer.onPassiveSyncModeChanged(wbusersyncinfo);
        }
    }

    @CalledByNative
    void onStartWork() {
        for (WBStateChangeObserver observer : mWBStateChangeObservers) {
            observer.onStartWork();
        }
    }

    /**
     * reason is passed on as a raw int and is not interpreted here.
     */
    @CalledByNative
    void onStopWork(int reason) {
        for (WBStateChangeObserver observer : mWBStateChangeObservers) {
            observer.onStopWork(reason);
        }
    }

    @CalledByNative
    void onWBSceneChanged(WBScene from, WBScene to) {
        for (WBStateChangeObserver observer : mWBStateChangeObservers) {
            observer.onWBSceneChanged(from, to);
        }
    }

    /**
     * Both ids are forwarded as given; neither is checked or compared here.
     */
    @CalledByNative
    void viewsActiveDocChangedNotify(WBID docfrom, WBID docto) {
        for (DocRunStateChangeObserver observer : mDocRunStateChangeObservers) {
            observer.viewsActiveDocChangedNotify(docfrom, docto);
        }
    }

    @CalledByNative
    void viewsDocNameChangedNotify(WBID docid, String name) {
        for (DocRunStateChangeObserver observer : mDocRunStateChangeObservers) {
            observer.viewsDocNameChangedNotify(docid, name);
        }
    }

    /**
     * All five values keep their order in the observer call; docloaded_id is forwarded as its own
     * argument, separate from docto_id.
     */
    @CalledByNative
    void viewsDocPageChangedNotify(
            WBID docfrom_id, int pagefrom,
            WBID docto_id, int pageto,
            WBID docloaded_id) {
        for (DocRunStateChangeObserver observer : mDocRunStateChangeObservers) {
            observer.viewsDocPageChangedNotify(docfrom_id, pagefrom,
                    docto_id, pageto, docloaded_id);
        }
    }

    @CalledByNative
    void viewsDocRotationChangedNotify(WBID docid, int rfrom, int rto) {
        for (DocRunStateChangeObserver observer : mDocRunStateChangeObservers) {
            observer.viewsDocRotationChangedNotify(docid, rfrom, rto);
        }
    }

    @CalledByNative
    void viewsDocScaleTypeChangedNotify(
            WBID docid,
            WBScaleValue scalefrom,
            WBScaleValue scaleto) {
        for (DocRunStateChangeObserver observer : mDocRunStateChangeObservers) {
            observer.viewsDocScaleTypeChangedNotify(docid, scalefrom, scaleto);
        }
    }

    /**
     * Both ratios are passed as doubles with no rounding or conversion.
     */
    @CalledByNative
    void viewsDocScalingRatioChangedNotify(
            WBID docid, double afrom, double ato) {
        for (DocRunStateChangeObserver observer : mDocRunStateChangeObservers) {
            observer.viewsDocScalingRatioChangedNotify(docid, afrom, ato);
        }
    }

    /**
     * The from side is ordered id, page, docid, but the to side is page then id. The observer call
     * keeps this order, so implementations must not swap slideto_page and slideto_id.
     */
    @CalledByNative
    void viewsDocSlideChangedNotify(
            WBID slidefrom_id, int slidefrom_page, WBID slidefrom_docid,
            WBSlideAnimInfo slidefrom_anim,
            int slideto_page, WBID slideto_id,
            WBSlideAnimInfo slideto_anim) {
        for (DocRunStateChangeObserver observer : mDocRunStateChangeObservers) {
            observer.viewsDocSlideChangedNotify(
                    slidefrom_id, slidefrom_page, slidefrom_docid,
                    slidefrom_anim,
                    slideto_page, slideto_id, slideto_anim);
        }
    }

    /**
     * Uses the same mixed argument order as viewsDocSlideChangedNotify, with play info in place of
     * animation info.
     */
    @CalledByNative
    void viewsDocSlidePlayInfoChangedNotify(
            WBID slidefrom_id,
            int slidefrom_page,
            WBID slidefrom_docid,
            WBSlidePlayInfo playinfofrom,
            int slideto_page,
            WBID slideto_id,
            WBSlidePlayInfo playinfoto) {
        for (DocRunStateChangeObserver observer : mDocRunStateChangeObservers) {
            observer.viewsDocSlidePlayInfoChangedNotify(
                    slidefrom_id, slidefrom_page,
                    slidefrom_docid, playinfofrom, slideto_page, slideto_id,
                    playinfoto);
        }
    }

    /**
     * type indexes WindowType.values(): 0 is HomePage, 1 Workspace and 2 DocAnalysis. Any other
     * value throws ArrayIndexOutOfBoundsException, but only when at least one observer is
     * registered, since the lookup is inside the loop.
     */
    @CalledByNative
    void viewsWindowChangedNotify(int type) {
        for (WindowShowStateChangeObserver observer : mWindowShowStateChangeObservers) {
            observer.viewsWindowChangedNotify(WindowType.values()[type]);
        }
    }

    /**
     * Receives document view changes, mostly as before and after pairs, such as docfrom and docto
     * or rfrom and rto.
     */
    public interface DocRunStateChangeObserver {
        void viewsActiveDocChangedNotify(WBID docfrom, WBID docto);

        void viewsDocNameChangedNotify(WBID docid, String name);

        void viewsDocPageChangedNotify(
                WBID docfrom_id, int pagefrom,
                WBID docto_id, int pageto,
                WBID docloaded_id);

        void viewsDocRotationChangedNotify(WBID docid, int rfrom, int rto);

        void viewsDocScaleTypeChangedNotify(
                WBID docid,
                WBScaleValue scalefrom,
                WBScaleValue scaleto);

        void viewsDocScalingRatioChangedNotify(WBID docid, double afrom, double ato);

        void viewsDocSlideChangedNotify(
                WBID slidefrom_id, int slidefrom_page, WBID slidefrom_docid,
                WBSlideAnimInfo slidefrom_anim,
                int slideto_page, WBID slideto_id,
                WBSlideAnimInfo slideto_anim);

        void viewsDocSlidePlayInfoChangedNotify(
                WBID slidefrom_id,
                int slidefrom_page,
                WBID slidefrom_docid,
                WBSlidePlayInfo playinfofrom,
                int slideto_page,
                WBID slideto_id,
                WBSlidePlayInfo playinfoto);
    }

    /**
     * Receives session-wide state changes, once per native event for each registered observer.
     */
    public interface WBStateChangeObserver {
        void onInitiativeSyncModeChanged(int mode);

        void onLockStateChanged(boolean isLock);

        void onOperPermissionChanged(boolean permitted);

        void onPassiveSyncModeChanged(WBUserSyncInfo wbusync);

        void onStartWork();

        void onStopWork(int reason);

        void onWBSceneChanged(WBScene from, WBScene to);
    }

    /**
     * The order of these constants defines the int mapping in viewsWindowChangedNotify; reordering
     * them changes which window each int means.
     */
    public enum WindowType
    {
        HomePage,
        Workspace,
        DocAnalysis
    }

    /**
     * Receives the window type already converted from the native int.
     */
    public interface WindowShowStateChangeObserver
    {
        void viewsWindowChangedNotify(WindowType type);
    }
}
