// Stand-in for the native library "meeting": ConfAttendee's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import java.util.List;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An attendee that the engine made (the self attendee) keeps its fields; one made from other PB
 * bytes keeps those bytes and gives them back.
 */
@Implements(ConfAttendee.class)
public class ShadowConfAttendee {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static ConfAttendee nativeFromPBBuffer(byte[] data) {
        long attendee = Engine.fromBytes(data);
        if (attendee == 0) {
            attendee = Engine.create();
            Engine.set(attendee, "pb", data);
        }
        return new ConfAttendee(attendee);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        byte[] pb = Engine.get(handle, "pb", null);
        return pb != null ? pb : Engine.toBytes(handle);
    }

    @Implementation
    protected static String nativeGetAccount(long handle) {
        return Engine.get(handle, "Account", null);
    }

    @Implementation
    protected static String nativeGetNickName(long handle) {
        return Engine.get(handle, "NickName", null);
    }

    @Implementation
    protected static int nativeGetMasterVideoDeviceId(long handle) {
        return Engine.get(handle, "MasterVideoDeviceId", 0);
    }

    @Implementation
    protected static int nativeGetOpsStatus(long handle) {
        return Engine.get(handle, "OpsStatus", 0);
    }

    /** Whether the attendee has that video device. */
    @Implementation
    protected static boolean nativeIsValidVideoDevice(long handle, int deviceId) {
        return Engine.<List<Integer>>get(handle, "VideoDevices", List.of()).contains(deviceId);
    }
}
