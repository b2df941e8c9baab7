/*
 * Wraps a native record for a conference-room verification code through the long handle in
 * nativeObject, with the same lifecycle as the other record wrappers: it is created by the public
 * constructor, adopted by the package-private one or built from bytes by fromPBuffer, and freed in
 * finalize. Field accessors forward to static native methods. Only the type field is converted, by
 * ordinal, between the native int and CPConstants.VerificationCodeType.
 */
package org.lh2015.meeting.cp.defines;

import org.lh2015.meeting.cp.defines.CPConstants.VerificationCodeType;

public class ConfRoomVerificationCode {

	private long nativeObject;

	public ConfRoomVerificationCode() {
		nativeObject = nativeCreate();
	}

	/**
	 * Takes ownership of the handle: finalize frees it, so the handle must not be shared with
	 * another wrapper.
	 */
	ConfRoomVerificationCode(long nativeObject) {
		this.nativeObject = nativeObject;
	}

	public static ConfRoomVerificationCode fromPBuffer(byte[] pbuffer) {
		return nativeFromPBBuffer(pbuffer);
	}

	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfRoomVerificationCode nativeFromPBBuffer(byte[] pbuffer);

	private static native String nativeGetCode(long nativeObject);

	private static native String nativeGetCreationTime(long nativeObject);

	private static native long nativeGetCreator(long nativeObject);

	private static native String nativeGetModificationTime(long nativeObject);

	private static native long nativeGetModifier(long nativeObject);

	private static native long nativeGetOrganizationID(long nativeObject);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	private static native long nativeGetRoomID(long nativeObject);

	private static native String nativeGetSetting(long nativeObject);

	private static native int nativeGetType(long nativeObject);

	private static native void nativeMergeFrom(long nativeObject, long cp);

	private static native void nativeReset(long nativeObject);

	private static native void nativeSetCode(long nativeObject, String value);

	private static native void nativeSetCreationTime(long nativeObject, String value);

	private static native void nativeSetCreator(long nativeObject, long value);

	private static native void nativeSetModificationTime(long nativeObject, String value);

	private static native void nativeSetModifier(long nativeObject, long value);

	private static native void nativeSetOrganizationID(long nativeObject, long value);

	private static native void nativeSetRoomID(long nativeObject, long value);

	private static native void nativeSetSetting(long nativeObject, String value);

	private static native void nativeSetType(long nativeObject, int value);

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Frees the native record once, when the collector finalizes this wrapper.
		nativeFree(nativeObject);
	}

	public String getCode() {
		return nativeGetCode(nativeObject);
	}

	public String getCreationTime() {
		return nativeGetCreationTime(nativeObject);
	}

	public long getCreator() {
		return nativeGetCreator(nativeObject);
	}

	public String getModificationTime() {
		return nativeGetModificationTime(nativeObject);
	}

	public long getModifier() {
		return nativeGetModifier(nativeObject);
	}

	/**
	 * Raw handle, valid only while this wrapper is reachable.
	 */
	public long getNativeObject() {
		return nativeObject;
	}

	public long getOrganizationID() {
		return nativeGetOrganizationID(nativeObject);
	}

	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}

	public long getRoomID() {
		return nativeGetRoomID(nativeObject);
	}

	public String getSetting() {
		return nativeGetSetting(nativeObject);
	}

	/**
	 * Uses the native int as an index into VerificationCodeType.values(): 0 gives cvctUnknown and
	 * 2 gives cvctConfAdmin, while any value below 0 or above 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public VerificationCodeType getType() {
		return VerificationCodeType.values()[nativeGetType(nativeObject)];
	}

	/**
	 * A null cp throws NullPointerException when its handle is read, before any native call.
	 */
	public void mergeFrom(ConfRoomVerificationCode cp) {
		nativeMergeFrom(nativeObject, cp.nativeObject);
	}

	public void reset() {
		nativeReset(nativeObject);
	}

	/**
	 * The code string goes to native code unchanged, with no format or length check here.
	 */
	public void setCode(String value) {
		nativeSetCode(nativeObject, value);
	}

	public void setCreationTime(String value) {
		nativeSetCreationTime(nativeObject, value);
	}

	public void setCreator(long value) {
		nativeSetCreator(nativeObject, value);
	}

	public void setModificationTime(String value) {
		nativeSetModificationTime(nativeObject, value);
	}

	public void setModifier(long value) {
		nativeSetModifier(nativeObject, value);
	}

	public void setOrganizationID(long value) {
		nativeSetOrganizationID(nativeObject, value);
	}

	public void setRoomID(long value) {
		nativeSetRoomID(nativeObject, value);
	}

	public void setSetting(String value) {
		nativeSetSetting(nativeObject, value);
	}

	/**
	 * Stores the enum's ordinal, the inverse of getType, so setType(cvctAuditor) writes 3; a null
	 * value throws NullPointerException.
	 */
	public void setType(VerificationCodeType value) {
		nativeSetType(nativeObject, value.ordinal());
	}
}
