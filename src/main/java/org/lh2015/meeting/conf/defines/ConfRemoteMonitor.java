/*
 * Keeps a native object alive through a long handle and converts it to and from PB byte buffers,
 * using the static fromPBBuffer and the instance method getPBuffer.
 */
package org.lh2015.meeting.conf.defines;

public class ConfRemoteMonitor {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfRemoteMonitor nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfRemoteMonitor fromPBBuffer(byte[] data) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;

	public ConfRemoteMonitor() {
		nativeObject = nativeCreate();
	}

	/**
	 * Adopts an existing handle without allocating one. The finalizer frees whatever handle it
	 * holds, so each handle must back only one wrapper.
	 */
	ConfRemoteMonitor(long nObject) {
		nativeObject = nObject;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}
}
