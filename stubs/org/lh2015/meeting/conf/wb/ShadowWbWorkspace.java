// Stand-in for the native library "meeting": WbWorkspace's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A workspace is an engine record with its ScrollView; it joins its tab bar and tool bar. */
@Implements(WbWorkspace.class)
public class ShadowWbWorkspace {
    @Implementation
    protected static long nativeCreateWbWorkspace(long mainWindows, long scrollView, long tabBarView,
                                                  long toolBarView, long analysisView) {
        long workspace = Engine.create();
        Engine.set(workspace, "ScrollView", scrollView);
        Engine.set(tabBarView, "ToolBar", toolBarView);
        Engine.set(toolBarView, "TabBar", tabBarView);
        return workspace;
    }
}
