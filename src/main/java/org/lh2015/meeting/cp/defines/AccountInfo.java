/*
 * Wraps a native account record that lives outside the Java heap and is reached only through the
 * long handle in nativeObject. The public constructor asks native code for a new record, the
 * package-private one adopts a handle made elsewhere, and fromPBuffer has native code build a
 * whole wrapper from a byte array, while getPBuffer returns the record as bytes. Apart from
 * getNativeObject, each getter and setter passes the handle and value to a matching static native
 * method, so no field values are kept in Java. finalize frees the record once the wrapper is
 * collected.
 */
package org.lh2015.meeting.cp.defines;

public class AccountInfo {

	/**
	 * Handle to the native record, assigned only in the constructors and released in finalize;
	 * every instance method except getNativeObject hands it to native code.
	 */
	private long nativeObject;

	public AccountInfo() {
		// Allocates a fresh native record that this wrapper owns from here on.
		nativeObject = nativeCreate();
	}

	/**
	 * Adopts the handle as its own: finalize frees whatever handle is stored, so the caller must
	 * not give the same handle to a second wrapper or free it separately.
	 */
	AccountInfo(long nativeObject) {
		this.nativeObject = nativeObject;
	}

	/**
	 * Static factory in which native code both reads the bytes and constructs the returned
	 * AccountInfo, so no Java-side handle exists before the call returns.
	 */
	public static AccountInfo fromPBuffer(byte[] pbuffer) {
		return nativeFromPBBuffer(pbuffer);
	}

	/**
	 * Every native method is static and receives the handle as an argument, which keeps each Java
	 * accessor below a one-line forward.
	 */
	private static native long nativeCreate();

	private static native void nativeFree(long nativeObject);

	private static native AccountInfo nativeFromPBBuffer(byte[] pbuffer);

	private static native long nativeGetAccountID(long nativeObject);

	private static native int nativeGetAccountType(long nativeObject);

	private static native String nativeGetAddress(long nativeObject);

	private static native int nativeGetAuthType(long nativeObject);

	private static native String nativeGetBindAccount(long nativeObject);

	private static native String nativeGetBindEmail(long nativeObject);

	private static native String nativeGetBindID(long nativeObject);

	private static native String nativeGetBindPhone(long nativeObject);

	private static native String nativeGetBirthday(long nativeObject);

	private static native String nativeGetCreationTime(long nativeObject);

	private static native long nativeGetCreator(long nativeObject);

	private static native String nativeGetDescription(long nativeObject);

	private static native String nativeGetEmail(long nativeObject);

	private static native String nativeGetFax(long nativeObject);

	private static native int nativeGetGender(long nativeObject);

	private static native int nativeGetIconID(long nativeObject);

	private static native String nativeGetModificationTime(long nativeObject);

	private static native long nativeGetModifier(long nativeObject);

	private static native String nativeGetName(long nativeObject);

	private static native long nativeGetOrganizationID(long nativeObject);

	private static native byte[] nativeGetPBBuffer(long nativeObject);

	private static native String nativeGetPhone(long nativeObject);

	private static native String nativeGetSetting(long nativeObject);

	private static native int nativeGetState(long nativeObject);

	private static native String nativeGetWebsite(long nativeObject);

	private static native void nativeMergeFrom(long nativeObject, long info);

	private static native void nativeReset(long nativeObject);

	private static native void nativeSetAccountID(long nativeObject, long value);

	private static native void nativeSetAccountType(long nativeObject, int value);

	private static native void nativeSetAddress(long nativeObject, String value);

	private static native void nativeSetAuthType(long nativeObject, int value);

	private static native void nativeSetBindAccount(long nativeObject, String value);

	private static native void nativeSetBindEmail(long nativeObject, String value);

	private static native void nativeSetBindID(long nativeObject, String value);

	private static native void nativeSetBindPhone(long nativeObject, String value);

	private static native void nativeSetBirthday(long nativeObject, String value);

	private static native void nativeSetCreationTime(long nativeObject, String value);

	private static native void nativeSetCreator(long nativeObject, long value);

	private static native void nativeSetDescription(long nativeObject, String value);

	private static native void nativeSetEmail(long nativeObject, String value);

	private static native void nativeSetFax(long nativeObject, String value);

	private static native void nativeSetGender(long nativeObject, int value);

	private static native void nativeSetIconID(long nativeObject, int value);

	private static native void nativeSetModificationTime(long nativeObject, String value);

	private static native void nativeSetModifier(long nativeObject, long value);

	private static native void nativeSetName(long nativeObject, String value);

	private static native void nativeSetOrganizationID(long nativeObject, long value);

	private static native void nativeSetPhone(long nativeObject, String value);

	private static native void nativeSetSetting(long nativeObject, String value);

	private static native void nativeSetState(long nativeObject, int value);

	private static native void nativeSetWebsite(long nativeObject, String value);

	/**
	 * Spelled with a capital S and the only organization-ID setter in this class, so callers must
	 * use this exact name.
	 */
	public void SetOrganizationID(long value) {
		nativeSetOrganizationID(nativeObject, value);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeFree(nativeObject);
	}

	/**
	 * Getters cache nothing: each call reads native state, so two calls can differ if a setter,
	 * mergeFrom or reset ran in between.
	 */
	public long getAccountID() {
		return nativeGetAccountID(nativeObject);
	}

	public int getAccountType() {
		return nativeGetAccountType(nativeObject);
	}

	public String getAddress() {
		return nativeGetAddress(nativeObject);
	}

	public int getAuthType() {
		return nativeGetAuthType(nativeObject);
	}

	public String getBindAccount() {
		return nativeGetBindAccount(nativeObject);
	}

	public String getBindEmail() {
		return nativeGetBindEmail(nativeObject);
	}

	public String getBindID() {
		return nativeGetBindID(nativeObject);
	}

	public String getBindPhone() {
		return nativeGetBindPhone(nativeObject);
	}

	public String getBirthday() {
		return nativeGetBirthday(nativeObject);
	}

	public String getCreationTime() {
		return nativeGetCreationTime(nativeObject);
	}

	public long getCreator() {
		return nativeGetCreator(nativeObject);
	}

	public String getDescription() {
		return nativeGetDescription(nativeObject);
	}

	public String getEmail() {
		return nativeGetEmail(nativeObject);
	}

	public String getFax() {
		return nativeGetFax(nativeObject);
	}

	public int getGender() {
		return nativeGetGender(nativeObject);
	}

	public int getIconID() {
		return nativeGetIconID(nativeObject);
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
	 * Exposes the raw handle for other native calls; it stays valid only while this wrapper is
	 * reachable, because finalize frees it.
	 */
	public long getNativeObject() {
		return nativeObject;
	}

	public long getOrganizationID() {
		return nativeGetOrganizationID(nativeObject);
	}

	/**
	 * Returns the record as bytes produced by native code, the byte form that fromPBuffer reads.
	 */
	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}

	public String getPhone() {
		return nativeGetPhone(nativeObject);
	}

	public String getSetting() {
		return nativeGetSetting(nativeObject);
	}

	public int getState() {
		return nativeGetState(nativeObject);
	}

	public String getWebsite() {
		return nativeGetWebsite(nativeObject);
	}

	/**
	 * Reads info.nativeObject directly, so a null info throws NullPointerException before any
	 * native call; each wrapper keeps its own handle afterwards.
	 */
	public void mergeFrom(AccountInfo info) {
		nativeMergeFrom(nativeObject, info.nativeObject);
	}

	/**
	 * Acts on the existing handle in place; the wrapper keeps the same handle afterwards.
	 */
	public void reset() {
		nativeReset(nativeObject);
	}

	/**
	 * Setters write straight into the native record with no Java-side checks, so null Strings and
	 * any int or long values reach native code unchanged.
	 */
	public void setAccountID(long value) {
		nativeSetAccountID(nativeObject, value);
	}

	public void setAccountType(int value) {
		nativeSetAccountType(nativeObject, value);
	}

	public void setAddress(String value) {
		nativeSetAddress(nativeObject, value);
	}

	public void setAuthType(int value) {
		nativeSetAuthType(nativeObject, value);
	}

	public void setBindAccount(String value) {
		nativeSetBindAccount(nativeObject, value);
	}

	public void setBindEmail(String value) {
		nativeSetBindEmail(nativeObject, value);
	}

	public void setBindID(String value) {
		nativeSetBindID(nativeObject, value);
	}

	public void setBindPhone(String value) {
		nativeSetBindPhone(nativeObject, value);
	}

	public void setBirthday(String value) {
		nativeSetBirthday(nativeObject, value);
	}

	public void setCreationTime(String value) {
		nativeSetCreationTime(nativeObject, value);
	}

	public void setCreator(long value) {
		nativeSetCreator(nativeObject, value);
	}

	public void setDescription(String value) {
		nativeSetDescription(nativeObject, value);
	}

	public void setEmail(String value) {
		nativeSetEmail(nativeObject, value);
	}

	public void setFax(String value) {
		nativeSetFax(nativeObject, value);
	}

	public void setGender(int value) {
		nativeSetGender(nativeObject, value);
	}

	public void setIconID(int value) {
		nativeSetIconID(nativeObject, value);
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

	public void setPhone(String value) {
		nativeSetPhone(nativeObject, value);
	}

	public void setSetting(String value) {
		nativeSetSetting(nativeObject, value);
	}

	public void setState(int value) {
		nativeSetState(nativeObject, value);
	}

	public void setWebsite(String value) {
		nativeSetWebsite(nativeObject, value);
	}
}
