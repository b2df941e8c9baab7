// Stand-in for the native library "meeting": ConferenceManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.cp.defines.ShadowNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * A room ID is looked up in the organization's tree (and its appointment rooms), a code among the
 * verification codes that rooms were given; the answer carries the room's password as title and
 * its name as hint. The media room ID, auth code and auth server that the server would give stay
 * 0 and null. An unknown room or code answers non-zero.
 */
@Implements(ConferenceManager.class)
public class ShadowConferenceManager {
    @RealObject
    private ConferenceManager real;

    @Implementation
    protected int nativeApplyEnterConferenceByCodeID(String code) {
        long found = ShadowNode.code(code);
        long organization = Engine.get(found, "OrganizationID", 0L);
        long roomID = Engine.get(found, "RoomID", 0L);
        long room = found == 0 ? 0 : ShadowOrganizationManager.room(organization, roomID);
        int result = room == 0 ? ShadowOrganizationManager.NOT_FOUND : 0;
        Jni.callback(real, "onApplyEnterConferenceByCodeID", result, organization, code, roomID, 0, null, null,
                Engine.get(room, "Password", null), Engine.get(room, "Name", null), Engine.get(found, "Type", 0));
        return result;
    }

    @Implementation
    protected int nativeApplyEnterConferenceByRoomID(long organizationID, long roomID) {
        long room = ShadowOrganizationManager.room(organizationID, roomID);
        int result = room == 0 ? ShadowOrganizationManager.NOT_FOUND : 0;
        Jni.callback(real, "onApplyEnterConferenceByRoomID", result, organizationID, roomID, 0, null, null,
                Engine.get(room, "Password", null), Engine.get(room, "Name", null));
        return result;
    }
}
