// Stand-in for the native library "meeting": WbToolBar's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.wb.defines.WBItemDrawInfo;
import org.lh2015.meeting.conf.wb.defines.WBScaleValue;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A tool bar is an engine record with its Callbacks, the TabBar of its workspace and what its
 * setters were given; pages are those of the tab bar's active doc (see ShadowWbTabBar).
 */
@Implements(WbToolBar.class)
public class ShadowWbToolBar {
    private static WbToolBar.Callbacks callbacks(long toolBar) {
        return Engine.get(toolBar, "Callbacks", null);
    }

    private static long activeDoc(long toolBar) {
        return Engine.get(Engine.get(toolBar, "TabBar", 0L), "Active", 0L);
    }

    @Implementation
    protected static long nativeWrapWbToolBar(WbToolBar.Callbacks callbacks) {
        long toolBar = Engine.create();
        Engine.set(toolBar, "Callbacks", callbacks);
        return toolBar;
    }

    @Implementation
    protected static void nativeChangeDrawShapeType(long nativePtr, int type) {
        int old = nativeGetDrawShapeType(nativePtr);
        Engine.set(nativePtr, "DrawShapeType", type);
        Engine.post(() -> callbacks(nativePtr).onDrawShapeTypeChanged(old, type));
    }

    @Implementation
    protected static int nativeGetDrawShapeType(long nativePtr) {
        return Engine.get(nativePtr, "DrawShapeType", 0);
    }

    @Implementation
    protected static void nativeChangeDrawConfig(long nativePtr, int type, WBItemDrawInfo drawinfo) {
        Engine.set(nativePtr, "DrawConfig" + type, drawinfo);
    }

    @Implementation
    protected static WBItemDrawInfo nativeGetDrawConfig(long nativePtr, int type) {
        return Engine.get(nativePtr, "DrawConfig" + type, null);
    }

    @Implementation
    protected static void nativeScale(long nativePtr, WBScaleValue newValue) {
        WBScaleValue old = nativeGetScaleValue(nativePtr);
        Engine.set(nativePtr, "ScaleValue", newValue);
        Engine.post(() -> callbacks(nativePtr).onScaleValueChanged(old, newValue));
    }

    @Implementation
    protected static WBScaleValue nativeGetScaleValue(long nativePtr) {
        return Engine.get(nativePtr, "ScaleValue", null);
    }

    @Implementation
    protected static void nativeRotate(long nativePtr, int step) {
        int old = nativeGetRotation(nativePtr);
        Engine.set(nativePtr, "Rotation", step);
        Engine.post(() -> callbacks(nativePtr).onRotationChanged(old, step));
    }

    @Implementation
    protected static int nativeGetRotation(long nativePtr) {
        return Engine.get(nativePtr, "Rotation", 0);
    }

    @Implementation
    protected static void nativeChangeOPState(long nativePtr, int state) {
        int old = nativeGetOPState(nativePtr);
        Engine.set(nativePtr, "OPState", state);
        Engine.post(() -> callbacks(nativePtr).onOPStateChanged(old, state));
    }

    @Implementation
    protected static int nativeGetOPState(long nativePtr) {
        return Engine.get(nativePtr, "OPState", 0);
    }

    @Implementation
    protected static int nativeNumOfDocPages(long nativePtr) {
        return Engine.get(activeDoc(nativePtr), "Pages", 0);
    }

    @Implementation
    protected static int nativeIndexOfActivePage(long nativePtr) {
        return Engine.get(activeDoc(nativePtr), "Page", 0);
    }

    @Implementation
    protected static void nativeSwitchPage(long nativePtr, int index) {
        int old = nativeIndexOfActivePage(nativePtr);
        Engine.set(activeDoc(nativePtr), "Page", index);
        Engine.post(() -> callbacks(nativePtr).onShowPageChanged(old, index));
    }
}
