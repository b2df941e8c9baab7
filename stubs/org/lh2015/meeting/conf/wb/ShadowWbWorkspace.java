// Stand-in for the native library "meeting": WbWorkspace's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A workspace is an engine record with its MainWindow, ScrollView, TabBar, ToolBar and Analysis
 * window, and the Sink its viewer gives it; it joins them, so each finds the others.
 */
@Implements(WbWorkspace.class)
public class ShadowWbWorkspace {
    @Implementation
    protected static long nativeCreateWbWorkspace(long mainWindows, long scrollView, long tabBarView,
                                                  long toolBarView, long analysisView) {
        long workspace = Engine.create();
        Engine.set(workspace, "MainWindow", mainWindows);
        Engine.set(workspace, "ScrollView", scrollView);
        Engine.set(workspace, "TabBar", tabBarView);
        Engine.set(workspace, "ToolBar", toolBarView);
        Engine.set(workspace, "Analysis", analysisView);
        Engine.set(mainWindows, "Workspace", workspace);
        Engine.set(tabBarView, "Workspace", workspace);
        Engine.set(toolBarView, "Workspace", workspace);
        Engine.set(tabBarView, "ToolBar", toolBarView);
        Engine.set(toolBarView, "TabBar", tabBarView);
        return workspace;
    }
}
