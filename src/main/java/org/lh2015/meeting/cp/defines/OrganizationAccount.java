/*
 * Wraps a native record holding an organization ID and an account ID behind a long handle that
 * every accessor passes to a static native method. The public constructor asks native code for a
 * new record, while fromPBuffer and the package constructor adopt a record built elsewhere.
 * getPBuffer turns the record back into bytes, and finalize hands the handle to nativeFree.
 */
package org.lh2015.meeting.cp.defines;

public class OrganizationAccount {
	public OrganizationAccount() {
		nativeObject = nativeCreate();
	}
	/**
	 * Adopts a handle created elsewhere rather than allocating one, so this wrapper now frees it
	 * when finalized.
	 */
	OrganizationAccount(long pbuf) {
		nativeObject = pbuf;
	}
	
	private long nativeObject;
	
	private static native long nativeCreate();
	private static native void nativeFree(long pbuf);
	private static native OrganizationAccount nativeFromPBBuffer(byte[] data);
	private static native long nativeGetOrganizationID(long pbuf);
	private static native long nativeGetAccountID(long pbuf);
	private static native void nativeSetOrganizationID(long pbuf, long value);
	private static native void nativeSetAccountID(long pbuf, long value);
	private static native byte[] nativeGetPBBuffer(long nativeObject);
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		
		nativeFree(nativeObject);
	}
	
	/**
	 * The handle stays usable only while this wrapper is reachable, because finalization frees it.
	 */
	public long getNativeObject() {
		return nativeObject;
	}

	public long getOrganizationID() {
		return nativeGetOrganizationID(nativeObject);
	}

	public long getAccountID() {
		return nativeGetAccountID(nativeObject);
	}
	
	public void SetOrganizationID(long value) {
		nativeSetOrganizationID(nativeObject, value);
	}
	
	public void setAccountID(long value) {
		nativeSetAccountID(nativeObject, value);
	}
	
	public static OrganizationAccount fromPBuffer(byte[] data) {
		return nativeFromPBBuffer(data);
	}
	
	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}
}
