/*
 * Holds startup options in a native object reached through a long handle. Callers exchange the
 * options as PB byte buffers, decoding with fromPBBuffer and encoding with getPBuffer.
 */
package org.lh2015.meeting.conf.defines;

public class ConfStartupOptions {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfStartupOptions nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfStartupOptions fromPBBuffer(byte[] data) {
		return nativeFromPBBuffer(data);
	}
	
	/**
	 * Final and set once by a constructor, so the handle never changes while the wrapper lives; it
	 * is released only in finalize.
	 */
	private final long nativeObject;

	public ConfStartupOptions() {
		nativeObject = nativeCreate();
	}

	ConfStartupOptions(long nObject){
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
