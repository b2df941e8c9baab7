/*
 * Wraps a native object by its long handle. fromPBBuffer decodes a PB byte buffer into an
 * instance, getPBuffer encodes it back, and finalize frees the handle.
 */
package org.lh2015.meeting.conf.defines;

public class SigninInfo {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native SigninInfo nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static SigninInfo fromPBBuffer(byte data[]) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;
	
	public SigninInfo() {
		nativeObject = nativeCreate();
	}

	/**
	 * Wraps an existing handle without allocating; the finalizer will free it, so no other wrapper
	 * may hold the same value.
	 */
	SigninInfo(long nObject) {
		nativeObject = nObject;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	// get function
	
	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}

}
