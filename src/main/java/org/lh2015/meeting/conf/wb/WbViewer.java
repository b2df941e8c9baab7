/*
 * Assembles a whiteboard viewer. It builds the toolbar, tab bar and analysis window from caller
 * callbacks, then a workspace that gets all three plus a packed fill colour, then a sink. Finally
 * it creates a native viewer from the whiteboard client handle, the workspace and sink handles,
 * and the raw colour components. Observer registration is delegated to the sink. dispose releases
 * the native viewer and then each Java wrapper, exactly once.
 */
package org.lh2015.meeting.conf.wb;

import android.graphics.Color;
import android.view.View;

import org.chromium.base.ContextUtils;
import org.lh2015.meeting.conf.api.ConfClient;

public class WbViewer {
	private final WbToolBar mToolBar;
	private final WbTabBar mTabBar;
	private final WbAnalysisWindow mAnalysisWindow;
	private final WbWorkspace mWorkspace;
	private final WbSink mSink;
	/**
	 * Native viewer created from the workspace and sink handles, so it depends on both.
	 */
	private final long nativeWbViewer;

	/**
	 * Set on the first dispose, so the native frees inside it are never repeated.
	 */
	private boolean disposed;

	public WbViewer(WbToolBar.Callbacks toolBar, WbTabBar.Callbacks tabBar,
			WbAnalysisWindow.Callbacks analysisWindow,
			int fillColorAlpha,
			int fillColorRed,
			int fillColorGreen,
			int fillColorBlue) {
		// The three components must exist before the workspace, which receives them. The workspace
		// and sink must exist before nativeCreateWbViewer, which takes their handles.
		mToolBar = new WbToolBar(toolBar);
		mTabBar = new WbTabBar(tabBar);
		mAnalysisWindow = new WbAnalysisWindow(analysisWindow);
		// Color.argb packs four 0 to 255 components into one int, for example (255, 255, 0, 0)
		// gives 0xFFFF0000. The components are also passed unpacked to the native viewer.
		mWorkspace = new WbWorkspace(ContextUtils.getApplicationContext(),
				mTabBar, mToolBar, mAnalysisWindow,
				Color.argb(fillColorAlpha, fillColorRed, fillColorGreen, fillColorBlue));
		mSink = new WbSink();
		nativeWbViewer = nativeCreateWbViewer(
				ConfClient.getInstance().confWhiteboard().getNativeWBClient(),
				mWorkspace.getNativeWbWorkspace(),
				mSink.getNativeWbSink(), fillColorAlpha,
				fillColorRed, fillColorGreen, fillColorBlue);
	}

	private static native long nativeCreateWbViewer(long nativeWbClient,
			long nativeWbWorkspace,
			long nativeWbSink,
			int  fillColorAlpha,
			int fillColorRed,
			int fillColorGreen,
			int fillColorBlue);
	private static native void nativeFreeWbViewer(long nativePtr);
	private static native void nativeEnableScroll(long nativePtr, boolean enable);
	private static native long nativeInitializeWbViews();
	private static native long nativeShutdownWbViews();

	/**
	 * Static and independent of any instance. The long returned by the native call is discarded,
	 * and the same is true for shutdownWbViews.
	 */
	public static void initializeWbViews() {
		nativeInitializeWbViews();
	}

	public static void shutdownWbViews() {
		nativeShutdownWbViews();
	}

	public void addDocRunStateChangeObserver(WbSink.DocRunStateChangeObserver callback) {
		mSink.addDocRunStateChangeObserver(callback);
	}

	public void addWBStateChangeObserver(WbSink.WBStateChangeObserver callback) {
		mSink.addWBStateChangeObserver(callback);
	}

	public void addWindowShowStateChangeObserver(WbSink.WindowShowStateChangeObserver callback) {
		mSink.addWindowShowStateChangeObserver(callback);
	}

	public void dispose() {
		if (!disposed) {
			disposed = true;
			// The viewer is freed before the workspace and sink whose handles it was built from.
			nativeFreeWbViewer(nativeWbViewer);
			mSink.dispose();
			mWorkspace.dispose();
			mAnalysisWindow.dispose();
			mTabBar.dispose();
			mToolBar.dispose();
		}
	}

	public WbAnalysisWindow getAnalysisWindow() {
		return mAnalysisWindow;
	}

	public WbTabBar getTabBar() {
		return mTabBar;
	}

	public WbToolBar getToolBar() {
		return mToolBar;
	}

	public View getView() {
		return mWorkspace.getView();
	}

	public void removeDocRunStateChangeObserver(WbSink.DocRunStateChangeObserver callback) {
		mSink.removeDocRunStateChangeObserver(callback);
	}

	public void removeWBStateChangeObserver(WbSink.WBStateChangeObserver callback) {
		mSink.removeWBStateChangeObserver(callback);
	}

	public void removeWindowShowStateChangeObserver(WbSink.WindowShowStateChangeObserver callback) {
		mSink.removeWindowShowStateChangeObserver(callback);
	}

	/**
	 * x_value and y_value go to WbWorkspace.scroll, which adds them to the scroll offsets.
	 */
	public void scroll(int x_value, int y_value) {
		mWorkspace.scroll(x_value, y_value);
	}

	public void setEnableScroll(boolean enable) {
		// Goes straight to the native viewer, unlike scroll, which goes through the workspace. It
		// is not guarded by disposed.
		nativeEnableScroll(nativeWbViewer, enable);
	}
}
