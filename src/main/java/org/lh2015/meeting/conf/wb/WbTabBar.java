/*
 * Wraps a native whiteboard tab bar behind a Java object. The constructor hands the Callbacks to
 * the native side and keeps the handle it returns. Each public method forwards to a static native
 * method together with that handle. When the handle is zero, the void methods do nothing, the
 * lookup methods return null and the int methods return -1. dispose frees the native wrapper and
 * is reached from WbViewer.dispose.
 */
package org.lh2015.meeting.conf.wb;

import org.lh2015.meeting.conf.wb.defines.WBID;
import org.lh2015.meeting.conf.wb.defines.WbDocSetting;

public class WbTabBar {
	/**
	 * Handle from nativeWrapWbTabBar. Zero means no native object, and every public method checks
	 * for it before crossing into native code.
	 */
	private final long nativeWbTabBar;

	/**
	 * This implementation is given to nativeWrapWbTabBar once at construction, and the native
	 * wrapper is what holds it afterwards.
	 */
	public interface Callbacks {
		public void onSwitchHomePage();
		public void onSwitchDoc(WbDocEntry doc);
		public void onAddDoc(WbDocEntry doc);
		public void onRemoveDoc(WbDocEntry doc);
		public void onDocNameChanged(WbDocEntry doc);
		public void onSaveDocProgress(WbDocEntry doc, int index, int total);
		public void onSwitchAnalysisDoc(WbDocEntry doc);
		public void onAddAnalysisDoc(WbDocEntry doc);
		public void onRemoveAnalysisDoc(WbDocEntry doc);
	}

	/**
	 * Package-private. WbViewer creates it and then passes it on to WbWorkspace.
	 */
	WbTabBar (Callbacks callbacks) {
		nativeWbTabBar = nativeWrapWbTabBar(callbacks);
	}

	private static native long nativeWrapWbTabBar(Callbacks callbacks);
	private static native void freeWrappedWbTabBar(long nativePtr);
	private static native int nativeNewDoc(String name, long nativePtr);
	private static native void nativeSwitchDoc(long nativePtr, WbTabBarItem item);
	private static native void nativeChangeDocName(long nativePtr, WbTabBarItem item, String name);
	private static native int nativeSaveDoc(long nativePtr, WbTabBarItem item, String path);
	private static native void nativeCancelSaveDoc(long nativePtr, WbTabBarItem item);
	private static native int  nativeOpenDoc(long nativePtr, String path, String name);
	private static native int nativeSaveActiveDoc(long nativePtr, String path);
	private static native void nativeCloseDoc(long nativePtr, WbTabBarItem item);
	private static native WbDocEntry nativeGetDoc(long nativePtr, WBID id);
	private static native WbDocEntry nativeGetActiveDoc(long nativePtr);
	private static native WbDocEntry[] nativeGetDocs(long nativePtr);
	private static native void nativeCloseAnalysingDoc(long nativePtr, WBID id);
	private static native void nativeSetSetting(long nativePtr, WbDocSetting setting);

	public void cancelSaveDoc(WbTabBarItem item) {
		if (nativeWbTabBar != 0) nativeCancelSaveDoc(nativeWbTabBar, item);
	}

	public void changeDocName(WbTabBarItem item, String name) {
		if (nativeWbTabBar != 0) nativeChangeDocName(nativeWbTabBar, item, name);
	}

	public void closeAnalysingDoc(WBID id) {
		if (nativeWbTabBar != 0) nativeCloseAnalysingDoc(nativeWbTabBar, id);
	}

	public void closeDoc(WbTabBarItem item) {
		if (nativeWbTabBar != 0) nativeCloseDoc(nativeWbTabBar, item);
	}

	/**
	 * Not guarded against a zero handle. WbViewer calls it at most once, because of its own
	 * disposed flag.
	 */
	void dispose() {
		freeWrappedWbTabBar(nativeWbTabBar);
	}

	public WbDocEntry getActiveDoc() {
		if (nativeWbTabBar != 0) return nativeGetActiveDoc(nativeWbTabBar);
		return null;
	}

	public WbDocEntry getDoc(WBID id) {
		if (nativeWbTabBar != 0) return nativeGetDoc(nativeWbTabBar, id);
		return null;
	}

	/**
	 * Returns null rather than an empty array when there is no native object, so callers must
	 * check for null before iterating.
	 */
	public WbDocEntry[] getDocs() {
		if (nativeWbTabBar != 0) return nativeGetDocs(nativeWbTabBar);
		return null;
	}

	long getNativeWbTabBar() {
		return nativeWbTabBar;
	}

	/**
	 * The native argument order differs here: name first, handle second.
	 */
	public int newDoc(String name) {
		// -1 means there was no native object. Any other value is whatever nativeNewDoc returns.
		return nativeWbTabBar != 0 ? nativeNewDoc(name, nativeWbTabBar) : -1;
	}

	/**
	 * url becomes the native path argument and path becomes the native name argument, in that
	 * order.
	 */
	public int openDoc(String url, String path) {
		return nativeWbTabBar != 0 ? nativeOpenDoc(nativeWbTabBar, url, path) : -1;
	}

	public int saveActiveDoc(String path) {
		return nativeWbTabBar != 0 ? nativeSaveActiveDoc(nativeWbTabBar, path) : -1;
	}

	/**
	 * Save progress is reported through Callbacks.onSaveDocProgress with an index and a total.
	 * cancelSaveDoc takes the same item.
	 */
	public int saveDoc(WbTabBarItem item, String path) {
		return nativeWbTabBar != 0 ? nativeSaveDoc(nativeWbTabBar, item, path) : -1;
	}

	public void setSetting(WbDocSetting setting) {
		if (nativeWbTabBar != 0) nativeSetSetting(nativeWbTabBar, setting);
	}

	public void switchDoc(WbTabBarItem item) {
		if (nativeWbTabBar != 0) nativeSwitchDoc(nativeWbTabBar, item);
	}
}
