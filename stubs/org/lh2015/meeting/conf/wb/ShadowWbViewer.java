// Stand-in for the native library "meeting": WbViewer's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import java.util.ArrayList;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.api.ShadowConfWhiteboard;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A viewer is an engine record with its Workspace, its whiteboard Client and its Sink, which it
 * gives the workspace and adds to the client's sinks until it is freed; made while the whiteboard
 * server is ready, its sink is told the whiteboard works. Scrolling is switched through its scroll
 * view.
 */
@Implements(WbViewer.class)
public class ShadowWbViewer {
    @Implementation
    protected static long nativeCreateWbViewer(long nativeWbClient, long nativeWbWorkspace, long nativeWbSink,
                                               int fillColorAlpha, int fillColorRed, int fillColorGreen,
                                               int fillColorBlue) {
        long viewer = Engine.create();
        Engine.set(viewer, "Workspace", nativeWbWorkspace);
        Engine.set(viewer, "Client", nativeWbClient);
        Engine.set(viewer, "Sink", nativeWbSink);
        Engine.set(nativeWbWorkspace, "Sink", nativeWbSink);
        WbSink sink = Engine.get(nativeWbSink, "Sink", null);
        Engine.get(nativeWbClient, "Sinks", new ArrayList<WbSink>()).add(sink);
        if (ShadowConfWhiteboard.serverReady())
            Engine.post(sink::onStartWork);
        return viewer;
    }

    @Implementation
    protected static void nativeFreeWbViewer(long nativePtr) {
        WbSink sink = Engine.get(Engine.get(nativePtr, "Sink", 0L), "Sink", null);
        Engine.get(Engine.get(nativePtr, "Client", 0L), "Sinks", new ArrayList<WbSink>()).remove(sink);
    }

    @Implementation
    protected static void nativeEnableScroll(long nativePtr, boolean enable) {
        long scrollView = Engine.get(Engine.get(nativePtr, "Workspace", 0L), "ScrollView", 0L);
        WbScrollView.Callbacks callbacks = Engine.get(scrollView, "Callbacks", null);
        Engine.post(() -> callbacks.enableScroll(enable));
    }
}
