/*
 * Exposes a department record held in native memory through a long handle. Each accessor hands the
 * handle to a matching static native method, so reads and writes go straight to the native record
 * and nothing is cached in Java. A record is created natively, decoded from a byte array by
 * fromPBuffer, or adopted from an existing handle. getPBuffer serializes it back, mergeFrom and
 * reset change it in place, and finalize frees the handle.
 */
package org.lh2015.meeting.cp.defines;

public class DepartmentInfo {
    /**
     * The only Java state. It stays unchanged for the object's lifetime and is released in
     * finalize.
     */
    private long nativeObject;

    public DepartmentInfo() {
        nativeObject = nativeCreate();
    }

    /**
     * Takes ownership of an existing handle. This wrapper's finalize frees it, so the record lives
     * only as long as this object.
     */
    DepartmentInfo(long obj) {
        nativeObject = obj;
    }

    /**
     * super.finalize runs first, and the native free follows, once the collector decides to
     * finalize this object.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        nativeFree(nativeObject);
    }

    /**
     * Static factory. The native side builds the Java object from the bytes itself, rather than
     * returning a handle for a constructor to wrap.
     */
    public static DepartmentInfo fromPBuffer(byte[] buf) {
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

    public String getDescription() {
        return nativeGetDescription(nativeObject);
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
     * Hands out the raw handle while this wrapper still owns it. The value becomes invalid once
     * this object is finalized.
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

    public String getSetting() {
        return nativeGetSetting(nativeObject);
    }

    /**
     * Merges the other record into this one on the native side. A null other throws
     * NullPointerException at the field read.
     */
    public void mergeFrom(DepartmentInfo other) {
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

    public void setDescription(String description) {
        nativeSetDescription(nativeObject, description);
    }

    public void setModificationTime(String time) {
        nativeSetModificationTime(nativeObject, time);
    }

    public void setModifier(long modifier) {
        nativeSetModifier(nativeObject, modifier);
    }

    public void setName(String name) {
        nativeSetName(nativeObject, name);
    }

    public void setOrganizationID(long organizationID) {
        nativeSetOrganizationID(nativeObject, organizationID);
    }

    public void setSetting(String setting) {
        nativeSetSetting(nativeObject, setting);
    }

    /**
     * Each native is static and receives the handle explicitly, so the record's state is kept only
     * on the native side.
     */
    private static native void nativeFree(long obj);

    private static native long nativeCreate();

    private static native DepartmentInfo nativeFromPBBuffer(byte[] buf);

    private static native byte[] nativeGetPBBuffer(long obj);

    private static native String nativeGetCreationTime(long obj);

    private static native long nativeGetCreator(long obj);

    private static native long nativeGetDepartmentID(long obj);

    private static native String nativeGetDescription(long obj);

    private static native String nativeGetModificationTime(long obj);

    private static native long nativeGetModifier(long obj);

    private static native String nativeGetName(long obj);

    private static native long nativeGetOrganizationID(long obj);

    private static native String nativeGetSetting(long obj);

    private static native void nativeMergeFrom(long obj, long otherObject);

    private static native void nativeReset(long obj);

    private static native void nativeSetCreationTime(long obj, String time);

    private static native void nativeSetCreator(long obj, long creator);

    private static native void nativeSetDepartmentID(long obj, long departmentID);

    private static native void nativeSetDescription(long obj, String description);

    private static native void nativeSetModificationTime(long obj, String time);

    private static native void nativeSetModifier(long obj, long modifier);

    private static native void nativeSetName(long obj, String name);

    private static native void nativeSetOrganizationID(long obj, long organizationID);

    private static native void nativeSetSetting(long obj, String setting);
}
