/*
 * Represents a text message as a native object behind a long handle, with fromPBBuffer and
 * getPBuffer moving it in and out as PB byte buffers. The class is final, and finalize frees the
 * handle.
 */
package org.lh2015.meeting.conf.defines;

public final class ConfTextMessage {

	// jni
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfTextMessage nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfTextMessage fromPBBuffer(byte data[]) {
		return nativeFromPBBuffer(data);
	}

	// object
	private final long nativeObject;

	public ConfTextMessage() {
		nativeObject = nativeCreate();
	}

	ConfTextMessage(long nObject) {
		nativeObject = nObject;
	}

	// function
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	/**
	 * Returns the live handle, which becomes invalid once this instance is finalized. Callers must
	 * not keep it past the wrapper's lifetime.
	 */
	public long getNativeObject() {
		return nativeObject;
	}

	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}
}
