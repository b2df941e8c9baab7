/*
 * Wraps a native object by its long handle, converts it to and from PB byte buffers, and also
 * exposes the raw handle to callers.
 */
package org.lh2015.meeting.conf.defines;

public class ConfSyncData {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfSyncData nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfSyncData fromPBBuffer(byte data[]) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;

	public ConfSyncData() {
		nativeObject = nativeCreate();
	}

	ConfSyncData(long nObject) {
		nativeObject = nObject;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	/**
	 * The handle stays owned by this object and is freed when the object is finalized. A caller
	 * using the value must keep this object reachable until it is done with the handle.
	 */
	public long getNativeObject() {
		return nativeObject;
	}

	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}

}
