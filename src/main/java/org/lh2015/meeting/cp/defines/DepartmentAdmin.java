/*
 * Wraps a department-admin record that lives in native memory behind a long handle. Every getter
 * and setter passes that handle to a static native method, so the Java object stores no field
 * values itself. A record comes from the public constructor (fresh native record), from
 * fromPBuffer (decoded from bytes) or from the package constructor (an existing handle).
 * getPBuffer turns the record back into bytes, and finalize releases the handle.
 */
package org.lh2015.meeting.cp.defines;

public class DepartmentAdmin {
    /**
     * Opaque native handle, passed to every native call and freed in finalize, so it is usable
     * only while this wrapper is reachable.
     */
    private long nativeObject;

    public DepartmentAdmin() {
        nativeObject = nativeCreate();
    }

    /**
     * Adopts a handle created elsewhere. Because finalize frees whatever handle is stored, the
     * adopted record is released when this wrapper is collected.
     */
    DepartmentAdmin(long obj) {
        nativeObject = obj;
    }

    /**
     * Runs on the finalizer thread at an unspecified time after the object becomes unreachable, so
     * the native memory comes back at no predictable point.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        nativeFree(nativeObject);
    }

    /**
     * The native side decodes the bytes and returns a complete Java object, so no handle passes
     * through Java here. getPBuffer goes the other way.
     */
    public static DepartmentAdmin fromPBuffer(byte[] buf) {
        return nativeFromPBBuffer(buf);
    }

    public String getCreationTime() {
        return nativeGetCreationTime(nativeObject);
    }

    public long getCreator() {
        return nativeGetCreator(nativeObject);
    }

    public long getDepartmentID() {
        return nativeGetDepartmentID(nativeObject);
    }

    public long getEmployeeID() {
        return nativeGetEmployeeID(nativeObject);
    }

    public String getModificationTime() {
        return nativeGetModificationTime(nativeObject);
    }

    public long getModifier() {
        return nativeGetModifier(nativeObject);
    }

    /**
     * Returns the raw handle. The record behind it is freed when this wrapper is finalized, so a
     * caller must keep the wrapper alive while using the value.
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

    public long getPermissions() {
        return nativeGetPermissions(nativeObject);
    }

    public String getSetting() {
        return nativeGetSetting(nativeObject);
    }

    /**
     * Reads other.nativeObject directly, so a null argument throws NullPointerException before any
     * native code runs.
     */
    public void mergeFrom(DepartmentAdmin other) {
        nativeMergeFrom(nativeObject, other.nativeObject);
    }

    public void reset() {
        nativeReset(nativeObject);
    }

    public void setCreationTime(String time) {
        nativeSetCreationTime(nativeObject, time);
    }

    public void setCreator(long creator) {
        nativeSetCreator(nativeObject, creator);
    }

    public void setDepartmentID(long departmentID) {
        nativeSetDepartmentID(nativeObject, departmentID);
    }

    public void setEmployeeID(long employeeID) {
        nativeSetEmployeeID(nativeObject, employeeID);
    }

    public void setModificationTime(String time) {
        nativeSetModificationTime(nativeObject, time);
    }

    public void setModifier(long modifier) {
        nativeSetModifier(nativeObject, modifier);
    }

    public void setOrganizationID(long organizationID) {
        nativeSetOrganizationID(nativeObject, organizationID);
    }

    public void SetPermissions(long permissions) {
        nativeSetPermissions(nativeObject, permissions);
    }

    public void setSetting(String setting) {
        nativeSetSetting(nativeObject, setting);
    }

    /**
     * All natives are static and take the handle as their first argument, which keeps all instance
     * state on the native side.
     */
    private static native void nativeFree(long obj);

    private static native long nativeCreate();

    private static native DepartmentAdmin nativeFromPBBuffer(byte[] buf);

    private static native byte[] nativeGetPBBuffer(long obj);

    private static native String nativeGetCreationTime(long obj);

    private static native long nativeGetCreator(long obj);

    private static native long nativeGetDepartmentID(long obj);

    private static native long nativeGetEmployeeID(long obj);

    private static native String nativeGetModificationTime(long obj);

    private static native long nativeGetModifier(long obj);

    private static native long nativeGetOrganizationID(long obj);

    private static native long nativeGetPermissions(long obj);

    private static native String nativeGetSetting(long obj);

    private static native void nativeMergeFrom(long obj, long otherObject);

    private static native void nativeReset(long obj);

    private static native void nativeSetCreationTime(long obj, String time);

    private static native void nativeSetCreator(long obj, long creator);

    private static native void nativeSetDepartmentID(long obj, long departmentID);

    private static native void nativeSetEmployeeID(long obj, long employeeID);

    private static native void nativeSetModificationTime(long obj, String time);

    private static native void nativeSetModifier(long obj, long modifier);

    private static native void nativeSetOrganizationID(long obj, long organizationID);

    private static native void nativeSetPermissions(long obj, long permissions);

    private static native void nativeSetSetting(long obj, String setting);
}
