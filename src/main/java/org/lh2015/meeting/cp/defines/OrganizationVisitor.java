/*
 * Wraps a native visitor record behind a long handle, carrying the same IDs and setting string as
 * OrganizationNodeVisitor plus a permissions value. Every getter and setter forwards the handle to
 * a static native method, so state is kept only on the native side. Records come from
 * nativeCreate, from fromPBuffer's bytes or from a handle given to the package constructor, and
 * getPBuffer turns one back into bytes. mergeFrom and reset change the record in place, and
 * finalize releases the handle through nativeFree.
 */
package org.lh2015.meeting.cp.defines;

public class OrganizationVisitor {
	public OrganizationVisitor(){
		nativeObject = nativeCreate();
	}
	
	/**
	 * Adopts a handle made elsewhere; this wrapper then owns it and frees it on finalization.
	 */
	OrganizationVisitor(long pbuf) {
		nativeObject = pbuf;
	}
	
	private long nativeObject;
	
	private static native long nativeCreate();
	private static native void nativeFree(long pbuf);
	private static native OrganizationVisitor nativeFromPBBuffer(byte[] data);
	private static native byte[] nativeGetPBBuffer(long nativeObject);
	private static native void nativeMergeFrom(long nativeObject, long visitorObject);
	private static native void nativeReset(long nativeObject);
	
	@Override
	protected void finalize() throws Throwable {
		// The parent finalizer runs before the handle is freed; afterwards the handle must not
		// reach any native method.
		super.finalize();
		
		nativeFree(nativeObject);
	}
	
	private static native long nativeGetSystemID(long nativeObject);
	private static native long nativeGetVisitorID(long nativeObject);
	private static native long nativeGetVisitorOrganizationID(long nativeObject);
	private static native long nativeGetOrganizationID(long nativeObject);
	private static native String nativeGetSetting(long nativeObject);
	private static native long nativeGetPermissions(long nativeObject);
	
	private static native void nativeSetVisitorID(long nativeObject, long value);
	private static native void nativeSetVisitorOrganizationID(long nativeObject, long value);
	private static native void nativeSetSystemID(long nativeObject, long value);
	private static native void nativeSetOrganizationID(long nativeObject, long value);
	private static native void nativeSetSetting(long nativeObject, String value);
	private static native void nativeSetPermissions(long nativeObject, long value);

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
	
	/**
	 * Permissions come back as a raw long from native code, and no bits are read or checked here.
	 */
	public long GetPermissions() {
		return nativeGetPermissions(nativeObject);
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
	
	public void SetPermissions(long value) {
		nativeSetPermissions(nativeObject, value);
	}

	public void SetSystemID(long value) {
		nativeSetSystemID(nativeObject, value);
	}

	public void SetSetting(String value) {
		nativeSetSetting(nativeObject, value);
	}
	
	/**
	 * Native code builds and returns the wrapper directly, bypassing the Java constructors.
	 */
	public static OrganizationVisitor fromPBuffer(byte[] data) {
		return nativeFromPBBuffer(data);
	}
	
	public byte[] getPBuffer() {
		return nativeGetPBBuffer(nativeObject);
	}

	/**
	 * Both handles go to native code, which merges the argument's record into this one; a null
	 * visitor throws NullPointerException on the field read.
	 */
	public void mergeFrom(OrganizationVisitor visitor) {
		nativeMergeFrom(nativeObject, visitor.nativeObject);
	}
	
	/**
	 * Clears the record without replacing the handle, so getNativeObject keeps returning the same
	 * value.
	 */
	public void reset() {
		nativeReset(nativeObject);
	}	
}
