/*
 * Wraps a native object by its long handle, converts it to and from PB byte buffers, and exposes
 * the handle through getNativeObject.
 */
package org.lh2015.meeting.conf.defines;

public class FileStore {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native FileStore nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static FileStore fromPBBuffer(byte[] data) {
		return nativeFromPBBuffer(data);
	}

	/**
	 * Set once per instance. The finalizer passes this value to nativeFree, so the handle must not
	 * be shared with another wrapper.
	 */
	private final long nativeObject;

	public FileStore() {
		nativeObject = nativeCreate();
	}

	FileStore(long nObject) {
		nativeObject = nObject;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	public long getNativeObject() {
		return nativeObject;
	}

	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}
}
