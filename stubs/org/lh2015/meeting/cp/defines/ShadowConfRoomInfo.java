// Stand-in for the native library "meeting": ConfRoomInfo's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConfRoomInfo.class)
public class ShadowConfRoomInfo {
    /** Every field, each kept by its setter and carried by the PB bytes. */
    private static final String[] FIELDS = {"CreationTime", "Creator", "Description", "EndTime", "IconID", "MaxParticipantCount", "MaxSpeakerCount", "ModificationTime", "Modifier", "Name", "OrganizationID", "Password", "RoomID", "ServerID", "Setting", "StartTime", "State", "TopFlag", "Type"};

    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static ConfRoomInfo nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new ConfRoomInfo(obj);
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
    protected static String nativeGetDescription(long obj) {
        return Engine.get(obj, "Description", null);
    }

    @Implementation
    protected static void nativeSetDescription(long obj, String value) {
        Engine.set(obj, "Description", value);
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
    protected static int nativeGetIconID(long obj) {
        return Engine.get(obj, "IconID", 0);
    }

    @Implementation
    protected static void nativeSetIconID(long obj, int value) {
        Engine.set(obj, "IconID", value);
    }

    @Implementation
    protected static int nativeGetMaxParticipantCount(long obj) {
        return Engine.get(obj, "MaxParticipantCount", 0);
    }

    @Implementation
    protected static void nativeSetMaxParticipantCount(long obj, int value) {
        Engine.set(obj, "MaxParticipantCount", value);
    }

    @Implementation
    protected static int nativeGetMaxSpeakerCount(long obj) {
        return Engine.get(obj, "MaxSpeakerCount", 0);
    }

    @Implementation
    protected static void nativeSetMaxSpeakerCount(long obj, int value) {
        Engine.set(obj, "MaxSpeakerCount", value);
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
    protected static long nativeGetModifier(long obj) {
        return Engine.get(obj, "Modifier", 0L);
    }

    @Implementation
    protected static void nativeSetModifier(long obj, long value) {
        Engine.set(obj, "Modifier", value);
    }

    @Implementation
    protected static String nativeGetName(long obj) {
        return Engine.get(obj, "Name", null);
    }

    @Implementation
    protected static void nativeSetName(long obj, String value) {
        Engine.set(obj, "Name", value);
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
    protected static String nativeGetPassword(long obj) {
        return Engine.get(obj, "Password", null);
    }

    @Implementation
    protected static void nativeSetPassword(long obj, String value) {
        Engine.set(obj, "Password", value);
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
    protected static int nativeGetServerID(long obj) {
        return Engine.get(obj, "ServerID", 0);
    }

    @Implementation
    protected static void nativeSetServerID(long obj, int value) {
        Engine.set(obj, "ServerID", value);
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
    protected static int nativeGetState(long obj) {
        return Engine.get(obj, "State", 0);
    }

    @Implementation
    protected static void nativeSetState(long obj, int value) {
        Engine.set(obj, "State", value);
    }

    @Implementation
    protected static long nativeGetTopFlag(long obj) {
        return Engine.get(obj, "TopFlag", 0L);
    }

    @Implementation
    protected static void nativeSetTopFlag(long obj, long value) {
        Engine.set(obj, "TopFlag", value);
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
