// Stand-in for the native library "meeting": WbSink's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A sink is an engine record holding its WbSink, which the engine tells of what changes: the tab
 * bar and tool bar of its viewer's workspace (see ShadowWbTabBar, ShadowWbToolBar) and the
 * whiteboard client (see ShadowConfWhiteboard).
 */
@Implements(WbSink.class)
public class ShadowWbSink {
    @Implementation
    protected static long nativeCreateWbSink(WbSink wbsink) {
        long sink = Engine.create();
        Engine.set(sink, "Sink", wbsink);
        return sink;
    }
}
