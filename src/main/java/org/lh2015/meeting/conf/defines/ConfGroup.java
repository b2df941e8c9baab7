/*
 * Gives Java access to a native object addressed by the handle in nativeObject. Reads go through
 * getPBuffer, which returns the object encoded as a PB byte buffer.
 */
package org.lh2015.meeting.conf.defines;

public class ConfGroup {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfGroup nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfGroup fromPBBuffer(byte data[]) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;

	public ConfGroup() {
		nativeObject = nativeCreate();
	}

	ConfGroup(long nObject) {
		nativeObject = nObject;
	}

	/**
	 * Runs when the garbage collector reclaims this wrapper and releases its native side.
	 */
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
