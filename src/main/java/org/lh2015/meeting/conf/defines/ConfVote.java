/*
 * Wraps a native object addressed by nativeObject. The object crosses the Java boundary only as a
 * PB byte buffer, decoded by fromPBBuffer and produced by getPBuffer.
 */
package org.lh2015.meeting.conf.defines;

public final class ConfVote {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfVote nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfVote fromPBBuffer(byte data[]) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;

	public ConfVote() {
		nativeObject = nativeCreate();
	}

	/**
	 * Takes ownership of nObject. This wrapper's finalizer frees the handle, so the caller must
	 * not free it elsewhere.
	 */
	ConfVote(long nObject) {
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
