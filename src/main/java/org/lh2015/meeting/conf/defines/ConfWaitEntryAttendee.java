/*
 * Wraps a native object through a long handle. The object is built by nativeCreate or from a PB
 * byte buffer, read back with getPBuffer, and released by the finalizer.
 */
package org.lh2015.meeting.conf.defines;

public class ConfWaitEntryAttendee {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfWaitEntryAttendee nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nObject);

	public static ConfWaitEntryAttendee fromPBBuffer(byte data[]) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;

	public ConfWaitEntryAttendee() {
		nativeObject = nativeCreate();
	}

	ConfWaitEntryAttendee(long nObject) {
		nativeObject = nObject;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	/**
	 * Exposes the raw handle without transferring it. The handle is still freed when this wrapper
	 * is finalized, so the wrapper must outlive any use of the value.
	 */
	public long getNativeObject() {
		return nativeObject;
	}

	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}
}
