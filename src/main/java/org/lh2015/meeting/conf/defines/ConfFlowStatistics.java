/*
 * Wraps a native object held by a long handle. The public constructor allocates one, fromPBBuffer
 * builds an instance from a PB byte buffer in native code, getPBuffer encodes the object back to
 * bytes, and finalization frees the handle.
 */
package org.lh2015.meeting.conf.defines;

public class ConfFlowStatistics {
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfFlowStatistics nativeFromPBBuffer(byte data[]);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	public static ConfFlowStatistics fromPBBuffer(byte data[]) {
		return nativeFromPBBuffer(data);
	}

	private final long nativeObject;

	public ConfFlowStatistics() {
		nativeObject = nativeCreate();
	}

	ConfFlowStatistics(long nObject) {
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
