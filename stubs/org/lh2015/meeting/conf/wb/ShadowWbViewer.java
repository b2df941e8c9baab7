// Stand-in for the native library "meeting": WbViewer's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A viewer is an engine record with its Workspace; scrolling is switched through its scroll view. */
@Implements(WbViewer.class)
public class ShadowWbViewer {
    @Implementation
    protected static long nativeCreateWbViewer(long nativeWbClient, long nativeWbWorkspace, long nativeWbSink,
                                               int fillColorAlpha, int fillColorRed, int fillColorGreen,
                                               int fillColorBlue) {
        long viewer = Engine.create();
        Engine.set(viewer, "Workspace", nativeWbWorkspace);
        return viewer;
    }

    @Implementation
    protected static void nativeEnableScroll(long nativePtr, boolean enable) {
        long scrollView = Engine.get(Engine.get(nativePtr, "Workspace", 0L), "ScrollView", 0L);
        WbScrollView.Callbacks callbacks = Engine.get(scrollView, "Callbacks", null);
        Engine.post(() -> callbacks.enableScroll(enable));
    }
}
