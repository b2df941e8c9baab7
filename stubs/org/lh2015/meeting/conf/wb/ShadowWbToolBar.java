// Stand-in for the native library "meeting": WbToolBar's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.wb;

import android.graphics.BitmapFactory;
import android.util.Size;

import java.util.ArrayList;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.wb.defines.WBConstants;
import org.lh2015.meeting.conf.wb.defines.WBID;
import org.lh2015.meeting.conf.wb.defines.WBItemDrawInfo;
import org.lh2015.meeting.conf.wb.defines.WBScaleValue;
import org.lh2015.meeting.conf.wb.defines.WBSlideAnimInfo;
import org.lh2015.meeting.conf.wb.defines.WBSlidePlayInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A tool bar is an engine record with its Callbacks, the TabBar and Workspace it works with and
 * what its setters were given. Pages, scale, rotation and slide play are those of the tab bar's
 * active doc (see ShadowWbTabBar); with no doc shown they change nothing. Every change of the
 * shown doc is also told to the viewer's WbSink, and resizes or redraws the page.
 */
@Implements(WbToolBar.class)
public class ShadowWbToolBar {
    private static WbToolBar.Callbacks callbacks(long toolBar) {
        return Engine.get(toolBar, "Callbacks", null);
    }

    private static long activeDoc(long toolBar) {
        return ShadowWbTabBar.activeDoc(Engine.get(toolBar, "TabBar", 0L));
    }

    private static long workspace(long toolBar) {
        return Engine.get(toolBar, "Workspace", 0L);
    }

    private static WBScaleValue scaleValue(long doc) {
        return Engine.get(doc, "Scale", new WBScaleValue());
    }

    private static WBSlidePlayInfo playInfo(long doc, boolean playing) {
        WBSlidePlayInfo info = new WBSlidePlayInfo();
        info.setPlay_state(playing ? WBSlidePlayInfo.kWBSlidePlayingState : WBSlidePlayInfo.kWBSlideStopState);
        info.setStart_page_id(ShadowWbTabBar.pageId(doc, Engine.get(doc, "SlideStart", -1)));
        return info;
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
    protected static void nativeStartDrawShape(long nativePtr) {
        if (nativeIsShapeDrawing(nativePtr))
            return;
        Engine.set(nativePtr, "ShapeDrawing", true);
        Engine.post(() -> callbacks(nativePtr).onStartDrawShape());
    }

    @Implementation
    protected static void nativeStopDrawShape(long nativePtr) {
        if (!nativeIsShapeDrawing(nativePtr))
            return;
        Engine.set(nativePtr, "ShapeDrawing", false);
        Engine.post(() -> callbacks(nativePtr).onStopDrawShape());
    }

    @Implementation
    protected static boolean nativeIsShapeDrawing(long nativePtr) {
        return Engine.get(nativePtr, "ShapeDrawing", false);
    }

    @Implementation
    protected static void nativeChangeDrawConfig(long nativePtr, int type, WBItemDrawInfo drawinfo) {
        Engine.set(nativePtr, "DrawConfig" + type, drawinfo);
    }

    @Implementation
    protected static WBItemDrawInfo nativeGetDrawConfig(long nativePtr, int type) {
        return Engine.get(nativePtr, "DrawConfig" + type, new WBItemDrawInfo());
    }

    /** The line's draw config takes the pen style and arrow type, as WhiteboardPlugin passes them. */
    @Implementation
    protected static void nativeChangeLineDrawProperty(long nativePtr, int property, int value) {
        WBItemDrawInfo old = nativeGetDrawConfig(nativePtr, WBConstants.kWBLineItem);
        WBItemDrawInfo line = new WBItemDrawInfo();
        line.setPenWidth(old.getPenWidth());
        line.setPenColor(old.getPenColor());
        line.setBrushColor(old.getBrushColor());
        line.setBrushStyle(old.getBrushStyle());
        line.setFont(old.getFont());
        line.setPenStyle(property);
        line.setArrowType(value);
        nativeChangeDrawConfig(nativePtr, WBConstants.kWBLineItem, line);
    }

    private static void setScale(long toolBar, long doc, WBScaleValue value) {
        WBScaleValue old = scaleValue(doc);
        double oldRatio = nativeGetScalingRatio(toolBar);
        Engine.set(doc, "Scale", value);
        double ratio = nativeGetScalingRatio(toolBar);
        WBID id = ShadowWbTabBar.id(doc);
        Engine.post(() -> callbacks(toolBar).onScaleValueChanged(old, value));
        ShadowWbTabBar.toSink(toolBar, sink -> sink.viewsDocScaleTypeChangedNotify(id, old, value));
        if (ratio != oldRatio) {
            Engine.post(() -> callbacks(toolBar).onScalingRatioChanged(oldRatio, ratio));
            ShadowWbTabBar.toSink(toolBar, sink -> sink.viewsDocScalingRatioChangedNotify(id, oldRatio, ratio));
        }
        ShadowWbMainWindow.resize(workspace(toolBar));
    }

    @Implementation
    protected static void nativeScale(long nativePtr, WBScaleValue newValue) {
        long doc = activeDoc(nativePtr);
        if (doc != 0 && newValue != null)
            setScale(nativePtr, doc, newValue);
    }

    @Implementation
    protected static WBScaleValue nativeGetScaleValue(long nativePtr) {
        long doc = activeDoc(nativePtr);
        return doc == 0 ? null : scaleValue(doc);
    }

    @Implementation
    protected static double nativeGetScalingRatio(long nativePtr) {
        long doc = activeDoc(nativePtr);
        return doc == 0 ? 0 : (double) scaleValue(doc).getValue() / WBScaleValue.kWBScaleFactor;
    }

    /**
     * Window width and page size fit the turned page to the scroll view's viewport, zooming steps
     * by kWBScaleStep within the limits, reset gives the base scale.
     */
    @Implementation
    protected static void nativeChangeScaleOP(long nativePtr, int ops) {
        long doc = activeDoc(nativePtr);
        if (doc == 0)
            return;
        int current = scaleValue(doc).getValue();
        boolean turned = Engine.get(doc, "Rotation", 0) / 90 % 2 != 0;
        int pageWidth = Engine.get(doc, turned ? "Height" : "Width", 0);
        int pageHeight = Engine.get(doc, turned ? "Width" : "Height", 0);
        WbScrollView.Callbacks scrollView = Engine.get(Engine.get(workspace(nativePtr), "ScrollView", 0L), "Callbacks", null);
        Size viewPort = scrollView == null ? new Size(0, 0) : scrollView.getViewPortSize();
        int byWidth = viewPort.getWidth() > 0 ? viewPort.getWidth() * WBScaleValue.kWBScaleFactor / pageWidth : current;
        int byHeight = viewPort.getHeight() > 0 ? viewPort.getHeight() * WBScaleValue.kWBScaleFactor / pageHeight : current;
        WBScaleValue value = new WBScaleValue();
        switch (WbToolBar.ScaleOP.values()[ops]) {
            case WindowWidth:
                value.setType(WBScaleValue.Type.WindowWidth);
                value.setValue(byWidth);
                break;
            case PageSize:
                value.setType(WBScaleValue.Type.PageSize);
                value.setValue(Math.min(byWidth, byHeight));
                break;
            case ZoomOut:
                value.setValue(Math.max(WBScaleValue.kWBScaleMinValue, current - WBScaleValue.kWBScaleStep));
                break;
            case ZoomIn:
                value.setValue(Math.min(WBScaleValue.kWBScaleMaxValue, current + WBScaleValue.kWBScaleStep));
                break;
            case Reset:
                value.setValue(WBScaleValue.kWBScaleFactor);
                break;
        }
        setScale(nativePtr, doc, value);
    }

    @Implementation
    protected static void nativeRotate(long nativePtr, int step) {
        long doc = activeDoc(nativePtr);
        if (doc == 0)
            return;
        int old = nativeGetRotation(nativePtr);
        Engine.set(doc, "Rotation", step);
        Engine.post(() -> callbacks(nativePtr).onRotationChanged(old, step));
        ShadowWbTabBar.toSink(nativePtr, sink -> sink.viewsDocRotationChangedNotify(ShadowWbTabBar.id(doc), old, step));
        ShadowWbMainWindow.resize(workspace(nativePtr));
    }

    @Implementation
    protected static int nativeGetRotation(long nativePtr) {
        return Engine.get(activeDoc(nativePtr), "Rotation", 0);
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
    protected static String nativeGetDocName(long nativePtr) {
        return Engine.get(activeDoc(nativePtr), "Name", null);
    }

    @Implementation
    protected static boolean nativeDocIsReady(long nativePtr) {
        return activeDoc(nativePtr) != 0;
    }

    @Implementation
    protected static boolean nativeActivePageIsReady(long nativePtr) {
        long doc = activeDoc(nativePtr);
        return ShadowWbTabBar.page(doc, Engine.get(doc, "Page", 0)) != 0;
    }

    @Implementation
    protected static int nativeNumOfDocPages(long nativePtr) {
        return Engine.get(activeDoc(nativePtr), "Pages", 0);
    }

    @Implementation
    protected static int nativeIndexOfActivePage(long nativePtr) {
        return Engine.get(activeDoc(nativePtr), "Page", 0);
    }

    /** A page the shown doc has becomes its active one; during slide play that is a slide change. */
    @Implementation
    protected static void nativeSwitchPage(long nativePtr, int index) {
        long doc = activeDoc(nativePtr);
        int old = nativeIndexOfActivePage(nativePtr);
        if (ShadowWbTabBar.page(doc, index) == 0 || index == old)
            return;
        Engine.set(doc, "Page", index);
        WBID id = ShadowWbTabBar.id(doc);
        Engine.post(() -> callbacks(nativePtr).onShowPageChanged(old, index));
        ShadowWbTabBar.toSink(nativePtr, sink -> sink.viewsDocPageChangedNotify(id, old, id, index, id));
        if (nativeIsSlidePlaying(nativePtr))
            ShadowWbTabBar.toSink(nativePtr, sink -> sink.viewsDocSlideChangedNotify(
                    ShadowWbTabBar.pageId(doc, old), old, id, new WBSlideAnimInfo(),
                    index, ShadowWbTabBar.pageId(doc, index), new WBSlideAnimInfo()));
        ShadowWbMainWindow.redraw(workspace(nativePtr));
    }

    @Implementation
    protected static boolean nativeIsSlidePlaying(long nativePtr) {
        return Engine.get(activeDoc(nativePtr), "SlidePlaying", false);
    }

    private static void playSlide(long toolBar, boolean playing) {
        long doc = activeDoc(toolBar);
        if (doc == 0 || nativeIsSlidePlaying(toolBar) == playing)
            return;
        int page = nativeIndexOfActivePage(toolBar);
        WBSlidePlayInfo old = playInfo(doc, !playing);
        if (playing)
            Engine.set(doc, "SlideStart", page);
        Engine.set(doc, "SlidePlaying", playing);
        WBSlidePlayInfo now = playInfo(doc, playing);
        WBID pageId = ShadowWbTabBar.pageId(doc, page);
        Engine.post(() -> callbacks(toolBar).onSlidePlayStateChanged(playing));
        ShadowWbTabBar.toSink(toolBar, sink -> sink.viewsDocSlidePlayInfoChangedNotify(
                pageId, page, ShadowWbTabBar.id(doc), old, page, pageId, now));
    }

    /**
     * Page up and down move within the shown doc's pages; slides play from the active page; the
     * nite pen is a shape type, which cancelling gives back.
     */
    @Implementation
    protected static void nativeChangePageOP(long nativePtr, int ops) {
        int index = nativeIndexOfActivePage(nativePtr);
        switch (WbToolBar.PageOP.values()[ops]) {
            case PageUp:
                nativeSwitchPage(nativePtr, index - 1);
                break;
            case PageDown:
                nativeSwitchPage(nativePtr, index + 1);
                break;
            case PlaySlide:
                playSlide(nativePtr, true);
                break;
            case StopSlide:
                playSlide(nativePtr, false);
                break;
            case DrawNitePen:
                if (nativeGetDrawShapeType(nativePtr) != WBConstants.kWBNiteWriterPenItem) {
                    Engine.set(nativePtr, "ShapeBeforeNitePen", nativeGetDrawShapeType(nativePtr));
                    nativeChangeDrawShapeType(nativePtr, WBConstants.kWBNiteWriterPenItem);
                }
                break;
            case CancelNitePen:
                if (nativeGetDrawShapeType(nativePtr) == WBConstants.kWBNiteWriterPenItem)
                    nativeChangeDrawShapeType(nativePtr, Engine.get(nativePtr, "ShapeBeforeNitePen", 0));
                break;
        }
    }

    private static ArrayList<String> items(long toolBar) {
        long doc = activeDoc(toolBar);
        long page = ShadowWbTabBar.page(doc, Engine.get(doc, "Page", 0));
        if (page == 0)
            return null;
        ArrayList<String> items = Engine.get(page, "Items", new ArrayList<>());
        Engine.set(page, "Items", items);
        return items;
    }

    /** An image file of this machine is put on the active page; anything else is refused. */
    @Implementation
    protected static boolean nativeInsertImageInActivePage(long nativePtr, String path) {
        ArrayList<String> items = items(nativePtr);
        if (items == null || path == null)
            return false;
        byte[] image = ShadowWbMainWindow.read(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
            return false;
        items.add(path);
        ShadowWbMainWindow.redraw(workspace(nativePtr));
        return true;
    }

    @Implementation
    protected static void nativeClearActivePageItems(long nativePtr) {
        ArrayList<String> items = items(nativePtr);
        if (items == null || items.isEmpty())
            return;
        items.clear();
        ShadowWbMainWindow.redraw(workspace(nativePtr));
    }
}
