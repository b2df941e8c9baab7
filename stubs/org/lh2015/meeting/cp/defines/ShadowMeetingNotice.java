// Stand-in for the native library "meeting": MeetingNotice's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MeetingNotice.class)
public class ShadowMeetingNotice {
    /** Every field, each kept by its setter and carried by the PB bytes. */
    private static final String[] FIELDS = {"CreationTime", "Creator", "EndTime", "ModificationTime", "OrganizationID", "ReceiverID", "ReceiverOrganizationID", "RoomID", "Setting", "StartTime", "Theme", "Type"};

    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static MeetingNotice nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new MeetingNotice(obj);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long obj) {
        return Engine.toBytes(obj);
    }

    /** The fields set in the other record overwrite this one's. */
    @Implementation
    protected static void nativeMergeFrom(long obj, long other) {
        for (String field : FIELDS) {
            Object value = Engine.get(other, field, null);
            if (value != null)
                Engine.set(obj, field, value);
        }
    }

    @Implementation
    protected static void nativeReset(long obj) {
        Engine.free(obj);
    }

    @Implementation
    protected static String nativeGetCreationTime(long obj) {
        return Engine.get(obj, "CreationTime", null);
    }

    @Implementation
    protected static void nativeSetCreationTime(long obj, String value) {
        Engine.set(obj, "CreationTime", value);
    }

    @Implementation
    protected static long nativeGetCreator(long obj) {
        return Engine.get(obj, "Creator", 0L);
    }

    @Implementation
    protected static void nativeSetCreator(long obj, long value) {
        Engine.set(obj, "Creator", value);
    }

    @Implementation
    protected static String nativeGetEndTime(long obj) {
        return Engine.get(obj, "EndTime", null);
    }

    @Implementation
    protected static void nativeSetEndTime(long obj, String value) {
        Engine.set(obj, "EndTime", value);
    }

    @Implementation
    protected static String nativeGetModificationTime(long obj) {
        return Engine.get(obj, "ModificationTime", null);
    }

    @Implementation
    protected static void nativeSetModificationTime(long obj, String value) {
        Engine.set(obj, "ModificationTime", value);
    }

    @Implementation
    protected static long nativeGetOrganizationID(long obj) {
        return Engine.get(obj, "OrganizationID", 0L);
    }

    @Implementation
    protected static void nativeSetOrganizationID(long obj, long value) {
        Engine.set(obj, "OrganizationID", value);
    }

    @Implementation
    protected static long nativeGetReceiverID(long obj) {
        return Engine.get(obj, "ReceiverID", 0L);
    }

    @Implementation
    protected static void nativeSetReceiverID(long obj, long value) {
        Engine.set(obj, "ReceiverID", value);
    }

    @Implementation
    protected static long nativeGetReceiverOrganizationID(long obj) {
        return Engine.get(obj, "ReceiverOrganizationID", 0L);
    }

    @Implementation
    protected static void nativeSetReceiverOrganizationID(long obj, long value) {
        Engine.set(obj, "ReceiverOrganizationID", value);
    }

    @Implementation
    protected static long nativeGetRoomID(long obj) {
        return Engine.get(obj, "RoomID", 0L);
    }

    @Implementation
    protected static void nativeSetRoomID(long obj, long value) {
        Engine.set(obj, "RoomID", value);
    }

    @Implementation
    protected static String nativeGetSetting(long obj) {
        return Engine.get(obj, "Setting", null);
    }

    @Implementation
    protected static void nativeSetSetting(long obj, String value) {
        Engine.set(obj, "Setting", value);
    }

    @Implementation
    protected static String nativeGetStartTime(long obj) {
        return Engine.get(obj, "StartTime", null);
    }

    @Implementation
    protected static void nativeSetStartTime(long obj, String value) {
        Engine.set(obj, "StartTime", value);
    }

    @Implementation
    protected static String nativeGetTheme(long obj) {
        return Engine.get(obj, "Theme", null);
    }

    @Implementation
    protected static void nativeSetTheme(long obj, String value) {
        Engine.set(obj, "Theme", value);
    }

    @Implementation
    protected static int nativeGetType(long obj) {
        return Engine.get(obj, "Type", 0);
    }

    @Implementation
    protected static void nativeSetType(long obj, int value) {
        Engine.set(obj, "Type", value);
    }
}
