/*
 * Wraps a native object by handle and keeps no Java-side fields. State enters only through
 * nativeCreate or a PB byte buffer, and leaves only as the buffer from getPBuffer.
 */
package org.lh2015.meeting.conf.defines;

public class ConfRunState {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfRunState nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfRunState fromPBBuffer(byte[] data) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;

	public ConfRunState() {
		nativeObject = nativeCreate();
	}

	ConfRunState(long nObject) {
		nativeObject = nObject;
	}

	/**
	 * Object.finalize does nothing, so nativeFree always runs here, at most once per collected
	 * instance.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}

}
