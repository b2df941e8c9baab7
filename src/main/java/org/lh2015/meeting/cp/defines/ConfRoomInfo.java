/*
 * Wraps a native conference-room record that is reached only through the long handle in
 * nativeObject. A new record comes from the public constructor, an existing handle is adopted by
 * the package-private one, and fromPBuffer has native code build a wrapper from bytes, while
 * getPBuffer returns the record as bytes. Apart from getNativeObject, each getter and setter
 * forwards the handle and value to a static native method, so all field values live on the native
 * side. finalize releases the record when the wrapper is collected.
 */
package org.lh2015.meeting.cp.defines;

public class ConfRoomInfo {

	/**
	 * Assigned only in the constructors and released in finalize; all native field access goes
	 * through it.
	 */
	private long nativeObject;

	public ConfRoomInfo() {
		nativeObject = nativeCreate();
	}

	/**
	 * Adopts the given handle as its own: finalize will free it, so it must not also be owned by
	 * another wrapper or freed elsewhere.
	 */
	ConfRoomInfo(long nativeObject) {
		this.nativeObject = nativeObject;
	}

	/**
	 * Static factory in which native code reads the bytes and constructs the returned
	 * ConfRoomInfo.
	 */
	public static ConfRoomInfo fromPBuffer(byte[] pbuffer) {
		return nativeFromPBBuffer(pbuffer);
	}

	/**
	 * All native methods are static and take the handle as an argument, keeping each Java accessor
	 * a one-line forward.
	 */
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native ConfRoomInfo nativeFromPBBuffer(byte[] pbuffer);

	private static native String nativeGetCreationTime(long nativeObject);

	private static native long nativeGetCreator(long nativeObject);

	private static native String nativeGetDescription(long nativeObject);

	private static native String nativeGetEndTime(long nativeObject);

	private static native int nativeGetIconID(long nativeObject);

	private static native int nativeGetMaxParticipantCount(long nativeObject);

	private static native int nativeGetMaxSpeakerCount(long nativeObject);

	private static native String nativeGetModificationTime(long nativeObject);

	private static native long nativeGetModifier(long nativeObject);

	private static native String nativeGetName(long nativeObject);

	private static native long nativeGetOrganizationID(long nativeObject);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	private static native String nativeGetPassword(long nativeObject);

	private static native long nativeGetRoomID(long nativeObject);

	private static native int nativeGetServerID(long nativeObject);

	private static native String nativeGetSetting(long nativeObject);

	private static native String nativeGetStartTime(long nativeObject);

	private static native int nativeGetState(long nativeObject);

	private static native long nativeGetTopFlag(long nativeObject);

	private static native int nativeGetType(long nativeObject);

	private static native void nativeMergeFrom(long nativeObject, long info);

	private static native void nativeReset(long nativeObject);

	private static native void nativeSetCreationTime(long nativeObject, String value);

	private static native void nativeSetCreator(long nativeObject, long value);

	private static native void nativeSetDescription(long nativeObject, String value);

	private static native void nativeSetEndTime(long nativeObject, String value);

	private static native void nativeSetIconID(long nativeObject, int value);

	private static native void nativeSetMaxParticipantCount(long nativeObject, int value);

	private static native void nativeSetMaxSpeakerCount(long nativeObject, int value);

	private static native void nativeSetModificationTime(long nativeObject, String value);

	private static native void nativeSetModifier(long nativeObject, long value);

	private static native void nativeSetName(long nativeObject, String value);

	private static native void nativeSetOrganizationID(long nativeObject, long value);

	private static native void nativeSetPassword(long nativeObject, String value);

	private static native void nativeSetRoomID(long nativeObject, long value);

	private static native void nativeSetServerID(long nativeObject, int value);

	private static native void nativeSetSetting(long nativeObject, String value);

	private static native void nativeSetStartTime(long nativeObject, String value);

	private static native void nativeSetState(long nativeObject, int value);

	private static native void nativeSetTopFlag(long nativeObject, long value);

	private static native void nativeSetType(long nativeObject, int value);

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	/**
	 * Times are exchanged as Strings with no parsing on the Java side, so whatever native code
	 * stores is returned as is.
	 */
	public String getCreationTime() {
		return nativeGetCreationTime(nativeObject);
	}

	public long getCreator() {
		return nativeGetCreator(nativeObject);
	}

	public String getDescription() {
		return nativeGetDescription(nativeObject);
	}

	public String getEndTime() {
		return nativeGetEndTime(nativeObject);
	}

	public int getIconID() {
		return nativeGetIconID(nativeObject);
	}

	/**
	 * Each getter calls into native code every time and caches nothing, so results reflect any
	 * setter, mergeFrom or reset that ran before.
	 */
	public int getMaxParticipantCount() {
		return nativeGetMaxParticipantCount(nativeObject);
	}

	public int getMaxSpeakerCount() {
		return nativeGetMaxSpeakerCount(nativeObject);
	}

	public String getModificationTime() {
		return nativeGetModificationTime(nativeObject);
	}

	public long getModifier() {
		return nativeGetModifier(nativeObject);
	}

	public String getName() {
		return nativeGetName(nativeObject);
	}

	/**
	 * Returns the raw handle for use by other native calls; it is valid only while this wrapper is
	 * reachable, since finalize frees it.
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

	public String getPassword() {
		return nativeGetPassword(nativeObject);
	}

	public long getRoomID() {
		return nativeGetRoomID(nativeObject);
	}

	public int getServerID() {
		return nativeGetServerID(nativeObject);
	}

	public String getSetting() {
		return nativeGetSetting(nativeObject);
	}

	public String getStartTime() {
		return nativeGetStartTime(nativeObject);
	}

	public int getState() {
		return nativeGetState(nativeObject);
	}

	public long getTopFlag() {
		return nativeGetTopFlag(nativeObject);
	}

	/**
	 * Returns the raw int type code, unlike ConfRoomVerificationCode.getType, which maps its code
	 * onto an enum.
	 */
	public int getType() {
		return nativeGetType(nativeObject);
	}

	/**
	 * Both handles go to native code; a null info throws NullPointerException on the field read
	 * before any native call.
	 */
	public void mergeFrom(ConfRoomInfo info) {
		nativeMergeFrom(nativeObject, info.nativeObject);
	}

	/**
	 * Acts on the existing handle in place; the wrapper keeps the same handle afterwards.
	 */
	public void reset() {
		nativeReset(nativeObject);
	}

	/**
	 * Setters pass values to native code without any Java-side checks, so null Strings and any int
	 * or long values arrive unchanged.
	 */
	public void setCreationTime(String value) {
		nativeSetCreationTime(nativeObject, value);
	}

	public void setCreator(long value) {
		nativeSetCreator(nativeObject, value);
	}

	public void setDescription(String value) {
		nativeSetDescription(nativeObject, value);
	}

	public void setEndTime(String value) {
		nativeSetEndTime(nativeObject, value);
	}

	public void setIconID(int value) {
		nativeSetIconID(nativeObject, value);
	}

	public void setMaxParticipantCount(int value) {
		nativeSetMaxParticipantCount(nativeObject, value);
	}

	public void setMaxSpeakerCount(int value) {
		nativeSetMaxSpeakerCount(nativeObject, value);
	}

	public void setModificationTime(String value) {
		nativeSetModificationTime(nativeObject, value);
	}

	public void setModifier(long value) {
		nativeSetModifier(nativeObject, value);
	}

	public void setName(String value) {
		nativeSetName(nativeObject, value);
	}

	public void setOrganizationID(long value) {
		nativeSetOrganizationID(nativeObject, value);
	}

	public void setPassword(String value) {
		nativeSetPassword(nativeObject, value);
	}

	public void setRoomID(long value) {
		nativeSetRoomID(nativeObject, value);
	}

	public void setServerID(int value) {
		nativeSetServerID(nativeObject, value);
	}

	public void setSetting(String value) {
		nativeSetSetting(nativeObject, value);
	}

	public void setStartTime(String value) {
		nativeSetStartTime(nativeObject, value);
	}

	public void setState(int value) {
		nativeSetState(nativeObject, value);
	}

	public void setTopFlag(long value) {
		nativeSetTopFlag(nativeObject, value);
	}

	public void setType(int value) {
		nativeSetType(nativeObject, value);
	}
}
