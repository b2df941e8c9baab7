/*
 * Mirrors a native object through nativeObject. The object is created by nativeCreate or adopted
 * through the package-private constructor, encoded with getPBuffer, decoded with fromPBBuffer, and
 * freed at finalization.
 */
package org.lh2015.meeting.conf.defines;

public class ConfSyncState {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfSyncState nativeFromPBBuffer(byte[] data);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfSyncState fromPBBuffer(byte[] data) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;

	public ConfSyncState() {
		nativeObject = nativeCreate();
	}

	ConfSyncState(long nObject) {
		nativeObject = nObject;
	}

	/**
	 * The native memory is returned only here, when the collector finalizes this instance.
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
