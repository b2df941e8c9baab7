/*
 * Wraps a native conference-attribute object by a long handle, as ConfAttendee does: created
 * natively or adopted, read through static native getters, and freed by nativeFree in finalize.
 * fromPBBuffer returns the instance that native code builds from the bytes.
 */
package org.lh2015.meeting.conf.defines;

/**
 * 会议属性信息。
 */
public class ConfAttribute {
	private final long nativeObject;

	static private native long nativeCreate();
	static private native void nativeFree(long handle);

	static private native ConfAttribute nativeFromPBBuffer(final byte[] data);

	static private native byte[] nativeGetPBBuffer(long handle);
	static private native int nativeGetConfId(long handle);
	static private native String nativeGetName(long handle);

	public ConfAttribute() {
		this.nativeObject = nativeCreate();
	}

	/**
	 * Adopts an existing handle, which this wrapper's finalize will free.
	 */
	ConfAttribute(final long nativeObject) {
		this.nativeObject = nativeObject;
	}

	/**
	 * 从PBBuffer创建属性信息
	 * @param data   PBBuffer数据
	 * @return 属性信息对象
	 */
	static public ConfAttribute fromPBBuffer(final byte[] data) {
		return nativeFromPBBuffer(data);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(this.nativeObject);
	}

	/**
	 * 获取会议id
	 * @return 会议id
	 */
	public int getConfId() {
		return nativeGetConfId(this.nativeObject);
	}

	/**
	 * 获取会议名称
	 * @return 会议名称
	 */
	public String getName() {
		return nativeGetName(this.nativeObject);
	}

	/**
	 * 获取PBBuffer
	 * @return PBBuffer数据
	 */
	public byte[] getPBuffer() {
		return nativeGetPBBuffer(this.nativeObject);
	}
}
