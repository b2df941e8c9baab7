package org.lh2015.meeting.cp.defines;

/**
 * Represents a meeting notice stored in native memory and reached only through a long handle.
 * Every getter and setter forwards the handle to a static native method, so values such as times,
 * theme, room and receivers live on the native side. A notice is created natively, decoded from
 * bytes by fromPBuffer or adopted from a handle. getPBuffer serializes it again, mergeFrom and
 * reset modify it in place, and finalize frees the handle.
 */
public class MeetingNotice {
    /**
     * Native handle shared by every call on this object. Its record is freed when the object is
     * finalized.
     */
    private long nativeObject;

    public MeetingNotice() {
        nativeObject = nativeCreate();
    }

    /**
     * Adopts a handle from elsewhere, and this object's finalize will free it, so the adopted
     * record must not outlive this wrapper.
     */
    MeetingNotice(long obj) {
        nativeObject = obj;
    }

    /**
     * Release happens only when the collector finalizes this object, at no fixed time, after
     * super.finalize returns.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        nativeFree(nativeObject);
    }

    /**
     * Native code decodes the bytes and builds the Java object directly. The reverse conversion is
     * getPBuffer.
     */
    public static MeetingNotice fromPBuffer(byte[] buf) {
        return nativeFromPBBuffer(buf);
    }

    public String getCreationTime() {
        return nativeGetCreationTime(nativeObject);
    }

    public long getCreator() {
        return nativeGetCreator(nativeObject);
    }

    /**
     * Times are plain strings passed through unchanged. No parsing or validation happens on the
     * Java side.
     */
    public String getEndTime() {
        return nativeGetEndTime(nativeObject);
    }

    public String getModificationTime() {
        return nativeGetModificationTime(nativeObject);
    }

    /**
     * Raw handle, valid only while this wrapper has not been finalized, because finalize frees it.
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

    public long getReceiverID() {
        return nativeGetReceiverID(nativeObject);
    }

    public long getReceiverOrganizationID() {
        return nativeGetReceiverOrganizationID(nativeObject);
    }

    public long getRoomID() {
        return nativeGetRoomID(nativeObject);
    }

    public String getSetting() {
        return nativeGetSetting(nativeObject);
    }

    public String getStartTime() {
        return nativeGetStartTime(nativeObject);
    }

    public String getTheme() {
        return nativeGetTheme(nativeObject);
    }

    /**
     * Returns the raw int from native code. Unlike Node.getType, it is not mapped to an enum, so
     * any value passes through.
     */
    public int getType() {
        return nativeGetType(nativeObject);
    }

    /**
     * Dereferences other.nativeObject, so passing null throws NullPointerException before the
     * native merge.
     */
    public void mergeFrom(MeetingNotice other) {
        nativeMergeFrom(nativeObject, other.nativeObject);
    }

    /**
     * Clears the native record in place. The handle stays the same, so existing references to this
     * wrapper remain valid.
     */
    public void reset() {
        nativeReset(nativeObject);
    }

    public void setCreationTime(String time) {
        nativeSetCreationTime(nativeObject, time);
    }

    public void setCreator(long creator) {
        nativeSetCreator(nativeObject, creator);
    }

    public void setEndTime(String time) {
        nativeSetEndTime(nativeObject, time);
    }

    public void SetOrganizationID(long organizationID) {
        nativeSetOrganizationID(nativeObject, organizationID);
    }

    public void setModificationTime(String time) {
        nativeSetModificationTime(nativeObject, time);
    }

    public void setReceiverID(long receiverID) {
        nativeSetReceiverID(nativeObject, receiverID);
    }

    public void setReceiverOrganizationID(long receiverOrganizationID) {
        nativeSetReceiverOrganizationID(nativeObject, receiverOrganizationID);
    }

    public void setRoomID(long roomID) {
        nativeSetRoomID(nativeObject, roomID);
    }

    public void setSetting(String setting) {
        nativeSetSetting(nativeObject, setting);
    }

    public void setStartTime(String time) {
        nativeSetStartTime(nativeObject, time);
    }

    public void setTheme(String theme) {
        nativeSetTheme(nativeObject, theme);
    }

    public void setType(int type) {
        nativeSetType(nativeObject, type);
    }

    /**
     * Natives are static and take the handle first. The Java object carries no copy of the
     * record's fields.
     */
    private static native void nativeFree(long obj);

    private static native long nativeCreate();

    private static native MeetingNotice nativeFromPBBuffer(byte[] buf);

    private static native byte[] nativeGetPBBuffer(long obj);

    private static native String nativeGetCreationTime(long obj);

    private static native long nativeGetCreator(long obj);

    private static native String nativeGetEndTime(long obj);

    private static native String nativeGetModificationTime(long obj);

    private static native long nativeGetOrganizationID(long obj);

    private static native long nativeGetReceiverID(long obj);

    private static native long nativeGetReceiverOrganizationID(long obj);

    private static native long nativeGetRoomID(long obj);

    private static native String nativeGetSetting(long obj);

    private static native String nativeGetStartTime(long obj);

    private static native String nativeGetTheme(long obj);

    private static native int nativeGetType(long obj);

    private static native void nativeMergeFrom(long obj, long otherObject);

    private static native void nativeReset(long obj);

    private static native void nativeSetCreationTime(long obj, String time);

    private static native void nativeSetCreator(long obj, long creator);

    private static native void nativeSetEndTime(long obj, String time);

    private static native void nativeSetOrganizationID(long obj, long organizationID);

    private static native void nativeSetModificationTime(long obj, String time);

    private static native void nativeSetReceiverID(long obj, long receiverID);

    private static native void nativeSetReceiverOrganizationID(long obj, long receiverOrganizationID);

    private static native void nativeSetRoomID(long obj, long roomID);

    private static native void nativeSetSetting(long obj, String setting);

    private static native void nativeSetStartTime(long obj, String time);

    private static native void nativeSetTheme(long obj, String theme);

    private static native void nativeSetType(long obj, int type);
}
