/*
 * Drives native file upload and download tasks. Callers start work with addUploadTask or
 * startDownload, then pause, continue, cancel or look up a task by its int task id, and each
 * control call returns the native result code. Shared files are FileStore objects, which are
 * converted to their native handle with getNativeObject before crossing into native code.
 * Progress, MD5 calculation and completion are reported through the @CalledByNative methods, which
 * forward to the one Listener if set and drop the event otherwise.
 */
package org.lh2015.meeting.conf.api;

import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.conf.defines.FileStore;

public class ConfFileShare {
	/**
	 * Handle for the native counterpart; it starts at 0 and no Java method here assigns it.
	 */
	private long nativeConfFileShare = 0;
	private Listener mListner;

	/**
	 * Passes the local file path to native code as its localPath argument and returns the native
	 * result.
	 */
	public int addUploadTask(String name) {
		return nativeAddUploadTask(name);
	}
	
	/**
	 * 取消文件的下载
	 * @param taskId
	 */
	public int cancelDownload(int taskId) {
		return nativeCancelDownload(taskId);
	}
	
	/**
	 * 取消文件的上传
	 * @param taskId
	 */
	public int cancelUpload(int taskId) {
		return nativeCancelUpload(taskId);
	}
	
	/**
	 * 恢复下载
	 * @param taskId
	 */
	public int continueDownload(int taskId) {
		return nativeContinueDownload(taskId);
	}
	
	/**
	 * 恢复上传
	 * @param taskId
	 */
	public int continueUpload(int taskId) {
		return nativeContinueUpload(taskId);
	}
	
	/**
	 * 根据共享文件获取下载任务 id
	 * @param aFileStore
	 * @return
	 */
	public int getDownloadIdWithStoreFile(FileStore aFileStore) {
		// getNativeObject is called before native code runs, so a null aFileStore throws
		// NullPointerException here.
		return nativeGetDownloadIdWithStoreFile(aFileStore.getNativeObject());
	}

	/**
	 * Reverse of getDownloadIdWithStoreFile: maps a task id back to the FileStore object that
	 * native code returns.
	 */
	public FileStore getDownloadStoreFileWithId(int taskId) {
		return nativeGetDownloadStoreFileWithId(taskId);
	}
	
	public int getUploadIdWithStoreFile(FileStore aFileStore) {
		return	nativeGetUploadIdWithStoreFile(aFileStore.getNativeObject());
	}

	public FileStore getUploadStoreFileWithId(int taskId) {
		return nativeGetUploadStoreFileWithId(taskId);
	}
	
	/**
	 * Each callback checks the listener first, so events arriving before setListener are
	 * discarded.
	 */
	@CalledByNative
	void onAddUploadTask(int taskId, FileStore fs, int rc) {
		if (null != mListner) {
			mListner.onAddUploadTask(taskId, fs, rc);
		}
	}
	
	/**
	 * Download MD5 progress arrives as int counts, while upload MD5 progress below uses long; the
	 * Listener signatures follow the same split.
	 */
	@CalledByNative
	void onCalcDownloadMD5Progress(int taskId, int current, int total) {
		if (null != mListner) {
			mListner.onCalcDownloadMD5Progress(taskId, current, total);
		}
	}

	@CalledByNative
	void onCalcUploadMD5Progress(int taskId, long current, long total) {
		if (null != mListner) {
			mListner.onCalcUploadMD5Progress(taskId, current, total);
		}
	}

	/**
	 * Download completion carries rc, whereas onUploadComplete carries only the task id.
	 */
	@CalledByNative
	void onDownloadComplete(int taskId, int rc) {
		if (null != mListner) {
			mListner.onDownloadComplete(taskId, rc);
		}
	}

	@CalledByNative
	void onDownloadProgress(int taskId, long current, long total) {
		if (null != mListner) {
			mListner.onDownloadProgress(taskId, current, total);
		}
	}

	@CalledByNative
	void onUploadComplete(int taskId) {
		if (null != mListner) {
			mListner.onUploadComplete(taskId);
		}
	}

	@CalledByNative
	void onUploadProgress(int taskId, long current, long total) {
		if (null != mListner) {
			mListner.onUploadProgress(taskId, current, total);
		}
	}

	/**
	 * Pause, continue and cancel each take the id that identifies the task and return the native
	 * code.
	 */
	public int pauseDownload(int taskId) {
		return nativePauseDownload(taskId);
	}

	public int pauseUpload(int taskId) {
		return nativePauseUpload(taskId);
	}

	public int removeUploadTask(int taskId) {
		return nativeRemoveUploadTask(taskId);
	}
	
	public void setListener(Listener aListener) {
		mListner = aListener;
	}

	/**
	 * As with the id lookups, a null aFileStore throws NullPointerException before anything
	 * starts; localPath is passed on as given.
	 */
	public int startDownload(FileStore aFileStore, String localPath) {
		return nativeStartDownload(aFileStore.getNativeObject(), localPath);
	}

	/**
	 * Receives the seven task events, and taskId links each event to the task it concerns.
	 */
	public interface Listener {

		public void onAddUploadTask(int taskId, FileStore fs, int rc);
		
		public void onCalcDownloadMD5Progress(int taskId, int current, int total);
		
		public void onCalcUploadMD5Progress(int taskId, long current, long total);
		
		public void onDownloadComplete(int taskId, int rc);

		public void onDownloadProgress(int taskId, long current, long tatal);

		public void onUploadComplete(int taskId);

		public void onUploadProgress(int taskId, long current, long tatal);
	}

	/**
	 * The id lookups and startDownload take the FileStore's native handle as a long rather than
	 * the Java object.
	 */
	private native int nativeAddUploadTask(String localPath);

	private native int nativeCancelDownload(int taskId);

	private native int nativeCancelUpload(int taskId);

	private native int nativeContinueDownload(int taskId);

	private native int nativeContinueUpload(int taskId);

	private native int nativeGetDownloadIdWithStoreFile(long nativeStoreFile);

	private native FileStore nativeGetDownloadStoreFileWithId(int taskId);
	
	private native int nativeGetUploadIdWithStoreFile(long nativeStoreFile);

	private native FileStore nativeGetUploadStoreFileWithId(int taskId);

	private native int nativePauseDownload(int taskId);

	private native int nativePauseUpload(int taskId);

	private native int nativeRemoveUploadTask(int taskId);

	private native int nativeStartDownload(long nativeStoreFile, String localPath);
}
