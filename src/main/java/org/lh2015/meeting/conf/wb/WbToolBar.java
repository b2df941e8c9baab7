/*
 * Wraps a native whiteboard toolbar that controls paging, scaling, rotation, shape drawing and
 * edit state for the shown document. The constructor registers the Callbacks natively and keeps
 * the handle. Every method then passes that handle straight to a static native call. Enum
 * arguments cross as their ordinals, so the declaration order of PageOP, ScaleOP and OPState is
 * part of the native contract. Getters such as getOPState and getDrawShapeType return those raw
 * ints, not enums. Unlike WbTabBar, none of the methods checks the handle for zero first.
 */
package org.lh2015.meeting.conf.wb;

import org.lh2015.meeting.conf.wb.defines.WBID;
import org.lh2015.meeting.conf.wb.defines.WBItemDrawInfo;
import org.lh2015.meeting.conf.wb.defines.WBScaleValue;

public class WbToolBar {
	/**
	 * Handle from nativeWrapWbToolBar. It is used unchecked by every method, including after
	 * dispose.
	 */
	private final long nativeWbToolBar;

	/**
	 * Sent as an ordinal. For example, changePageOP(PlaySlide) passes 2 and CancelNitePen passes
	 * 5.
	 */
	public enum PageOP {
		PageUp, PageDown, PlaySlide, StopSlide, DrawNitePen, CancelNitePen
	}

	/**
	 * Sent as an ordinal. For example, changeScaleOP(ZoomIn) passes 3 and Reset passes 4.
	 */
	public enum ScaleOP {
		WindowWidth, PageSize, ZoomOut, ZoomIn, Reset
	}

	/**
	 * Sent as an ordinal. Edit crosses as 1, and getOPState and onOPStateChanged report plain ints
	 * on the same scale.
	 */
	public enum OPState {
		Readonly, Edit, Erasure
	}

	/**
	 * Given to the native side once at construction. Apart from the slide-play flag, each method
	 * receives the old and new value as a pair.
	 */
	public interface Callbacks {
		// 显示文档切换时触发
		public void onShowDocChanged(WBID old, WBID now);
		// 图形形状发生变化时触发
		public void onDrawShapeTypeChanged(int oldType, int newType);
		// 开始绘制图形时触发
		public void onStartDrawShape();
		// 停止绘制图形时触发
		public void onStopDrawShape();
		// 显示页切换时触发
		public void onShowPageChanged(int oldPage, int newPage);
		// 比例变化时触发
		public void onScalingRatioChanged(double oldRatio, double newRatio);
		// 旋转角度变化时触发
		public void onRotationChanged(int oldRotation, int newRotation);
		// 放大变化时触发
		public void onScaleValueChanged(WBScaleValue oldValue, WBScaleValue newValue);
		// 状态变化时触发
		public void onOPStateChanged(int oldState, int newState);
		// 播放状态更新时触发
		public void onSlidePlayStateChanged(boolean isPlaying);
	}

	/**
	 * Package-private. WbViewer creates it and also hands it to WbWorkspace.
	 */
	WbToolBar(Callbacks callbacks) {
		nativeWbToolBar = nativeWrapWbToolBar(callbacks);
	}

	private static native long nativeWrapWbToolBar(Callbacks callbacks);
	private static native void freeWrappedWbToolBar(long nativePtr);
	private static native void nativeChangePageOP(long nativePtr, int ops);
	private static native void nativeChangeScaleOP(long nativePtr, int ops);
	private static native void nativeStartDrawShape(long nativePtr);
	private static native void nativeStopDrawShape(long nativePtr);
	private static native void nativeChangeDrawShapeType(long nativePtr, int type);
	private static native void nativeChangeDrawConfig(long nativePtr, int type,
			WBItemDrawInfo drawinfo);
	private static native void nativeChangeLineDrawProperty(long nativePtr, int property, int value);
	private static native void nativeChangeOPState(long nativePtr, int state);
	private static native void nativeClearActivePageItems(long nativePtr);
	private static native WBScaleValue nativeGetScaleValue(long nativePtr);
	private static native double nativeGetScalingRatio(long nativePtr);
	private static native int nativeGetRotation(long nativePtr);
	private static native WBItemDrawInfo nativeGetDrawConfig(long nativePtr, int type);
	private static native int nativeGetDrawShapeType(long nativePtr);
	private static native String nativeGetDocName(long nativePtr);
	private static native int nativeNumOfDocPages(long nativePtr);
	private static native int nativeIndexOfActivePage(long nativePtr);
	private static native boolean nativeInsertImageInActivePage(long nativePtr,
			String path);
	private static native boolean nativeIsSlidePlaying(long nativePtr);
	private static native boolean nativeIsShapeDrawing(long nativePtr);
	private static native int nativeGetOPState(long nativePtr);
	private static native void nativeRotate(long nativePtr, int step);
	private static native void nativeScale(long nativePtr, WBScaleValue newValue);
	private static native void nativeSwitchPage(long nativePtr, int index);
	private static native boolean nativeDocIsReady(long nativePtr);
	private static native boolean nativeActivePageIsReady(long nativePtr);

	public boolean activePageIsReady() {
		return nativeActivePageIsReady(nativeWbToolBar);
	}

	/**
	 * shapeType is the same int key that getDrawConfig reads and that changeDrawShapeType and
	 * getDrawShapeType use.
	 */
	public void changeDrawConfig(int shapeType, WBItemDrawInfo drawinfo) {
		nativeChangeDrawConfig(nativeWbToolBar, shapeType, drawinfo);
	}

	public void changeDrawShapeType(int type) {
		nativeChangeDrawShapeType(nativeWbToolBar, type);
	}

	public void changeLineDrawProperty(int property, int value) {
		nativeChangeLineDrawProperty(nativeWbToolBar, property, value);
	}
	/**
	 * state.ordinal() is taken before the call, so a null state throws NullPointerException in
	 * Java. changePageOP and changeScaleOP behave the same way.
	 */
	public void changeOPState(OPState state) {
		nativeChangeOPState(nativeWbToolBar, state.ordinal());
	}

	public void changePageOP(PageOP ops) {
		nativeChangePageOP(nativeWbToolBar, ops.ordinal());
	}
	public void changeScaleOP(ScaleOP ops) {
		nativeChangeScaleOP(nativeWbToolBar, ops.ordinal());
	}

	public void clearActivePageItems() {
		nativeClearActivePageItems(nativeWbToolBar);
	}

	/**
	 * Called last in WbViewer.dispose, after the viewer, sink, workspace, analysis window and tab
	 * bar are released.
	 */
	void dispose() {
		freeWrappedWbToolBar(nativeWbToolBar);
	}

	public boolean docIsReady() {
		return nativeDocIsReady(nativeWbToolBar);
	}

	public String getDocName() {
		return nativeGetDocName(nativeWbToolBar);
	}

	public WBItemDrawInfo getDrawConfig(int shapeType) {
		return nativeGetDrawConfig(nativeWbToolBar, shapeType);
	}

	public int getDrawShapeType() {
		return nativeGetDrawShapeType(nativeWbToolBar);
	}

	long getNativeWbToolBar() {
		return nativeWbToolBar;
	}

	public int getOPState() {
		return nativeGetOPState(nativeWbToolBar);
	}

	public int getRotation() {
		return nativeGetRotation(nativeWbToolBar);
	}

	public WBScaleValue getScaleValue() {
		return nativeGetScaleValue(nativeWbToolBar);
	}

	public double getScalingRatio() {
		return nativeGetScalingRatio(nativeWbToolBar);
	}

	public int indexOfActivePage() {
		return nativeIndexOfActivePage(nativeWbToolBar);
	}

	/**
	 * The boolean is passed through from the native insert unchanged.
	 */
	public boolean insertImageInActivePage(String path) {
		return nativeInsertImageInActivePage(nativeWbToolBar, path);
	}

	public boolean isShapeDrawing() {
		return nativeIsShapeDrawing(nativeWbToolBar);
	}

	public boolean isSlidePlaying() {
		return nativeIsSlidePlaying(nativeWbToolBar);
	}

	public int numOfDocPages() {
		return nativeNumOfDocPages(nativeWbToolBar);
	}

	/**
	 * step is passed as is, and getRotation reads the resulting angle.
	 */
	public void rotate(int step) {
		nativeRotate(nativeWbToolBar, step);
	}

	/**
	 * Pairs with getScaleValue. A change is reported through onScaleValueChanged with the old and
	 * new WBScaleValue.
	 */
	public void scale(WBScaleValue value) {
		nativeScale(nativeWbToolBar, value);
	}

	/**
	 * startDrawShape and stopDrawShape bracket a drawing, which isShapeDrawing reports and
	 * onStartDrawShape and onStopDrawShape announce.
	 */
	public void startDrawShape() {
		nativeStartDrawShape(nativeWbToolBar);
	}

	public void stopDrawShape() {
		nativeStopDrawShape(nativeWbToolBar);
	}

	/**
	 * index is not range-checked in Java. The current page comes from indexOfActivePage and the
	 * page count from numOfDocPages.
	 */
	public void switchPage(int index) {
		nativeSwitchPage(nativeWbToolBar, index);
	}
}
