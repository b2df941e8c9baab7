/*
 * Wraps a native visitor record with system, visitor, visitor-organization and organization IDs
 * plus a setting string, all reached through one long handle. Each getter and setter forwards that
 * handle to a matching static native method, so no field values live on the Java side. Records
 * come from nativeCreate, from fromPBuffer's bytes, or from a handle passed to the package
 * constructor, and getPBuffer turns one back into bytes. mergeFrom and reset change the record in
 * place, and finalize releases the handle with nativeFree.
 */
package org.lh2015.meeting.cp.defines;

public class OrganizationNodeVisitor {
	public OrganizationNodeVisitor(){
		nativeObject = nativeCreate();
	}

	/**
	 * Takes ownership of an existing handle without allocating, so finalize will later free it.
	 */
	OrganizationNodeVisitor(long pbuf){
		nativeObject = pbuf;
	}

	private long nativeObject;
	
	private static native long nativeCreate();
	private static native void nativeFree(long pbuf);
	private static native OrganizationNodeVisitor nativeFromPBBuffer(byte[] data);
	private static native byte[] nativeGetPBBuffer(long nativeObject);
	private static native void nativeMergeFrom(long nativeObject, long visitorObject);
	private static native void nativeReset(long nativeObject);
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		
		nativeFree(nativeObject);
	}

	private static native long nativeGetSystemID(long nativeObject);
	private static native long nativeGetVisitorID(long nativeObject);
	private static native long nativeGetVisitorOrganizationID(long nativeObject);
	private static native long nativeGetOrganizationID(long nativeObject);
	private static native String nativeGetSetting(long nativeObject);
	private static native void nativeSetVisitorID(long nativeObject, long value);
	private static native void nativeSetVisitorOrganizationID(long nativeObject, long value);
	private static native void nativeSetSystemID(long nativeObject, long value);
	private static native void nativeSetOrganizationID(long nativeObject, long value);
	private static native void nativeSetSetting(long nativeObject, String value);

	public long getNativeObject() {
		return nativeObject;
	}

	public long GetSystemID() {
		return nativeGetSystemID(nativeObject);
	}
	public long GetVisitorID() {
		return nativeGetVisitorID(nativeObject);
	}
	
	public long GetVisitorOrganizationID() {
		return nativeGetVisitorOrganizationID(nativeObject);
	}
	
	public long GetOrganizationID() {
		return nativeGetOrganizationID(nativeObject);
	}
	
	public String GetSetting() {
		return nativeGetSetting(nativeObject);
	}
	
	public void SetVisitorID(long value) {
		nativeSetVisitorID(nativeObject, value);
	}
	
	public void SetVisitorOrganizationID(long value) {
		nativeSetVisitorOrganizationID(nativeObject, value);
	}
	
	public void SetOrganizationID(long value) {
		nativeSetOrganizationID(nativeObject, value);
	}

	public void SetSystemID(long value) {
		nativeSetSystemID(nativeObject, value);
	}

	public void SetSetting(String value) {
		nativeSetSetting(nativeObject, value);
	}
	
	/**
	 * The native side builds and returns the wrapper itself, so no Java constructor runs here.
	 */
	public static OrganizationNodeVisitor fromPBuffer(byte[] data) {
		return nativeFromPBBuffer(data);
	}
	
	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}

	/**
	 * Passes both handles to native code, which merges the given visitor's record into this one; a
	 * null argument throws NullPointerException when its handle field is read.
	 */
	public void mergeFrom(OrganizationNodeVisitor visitor) {
		nativeMergeFrom(nativeObject, visitor.nativeObject);
	}

	/**
	 * Resets the record in place, so the handle and any value returned by getNativeObject stay the
	 * same.
	 */
	public void reset() {
		nativeReset(nativeObject);
	}
}
