// Stand-in for the native library "meeting": GuestManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.cp.defines.ShadowNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * A guest signs in by a name and an auth code; onLogin carries, in the order the plugin reads
 * them, the code, the organization and room of the room that has that verification code, the
 * room's password and name and the code's type. The guest account ID, media room ID, room token and
 * auth server that the server would give stay 0 and null. An empty name or code is refused, and a
 * code that no room holds or a client not started answers non-zero; neither signs the guest in.
 * The guest's session replaces the account's, as an account's replaces the guest's.
 */
@Implements(GuestManager.class)
public class ShadowGuestManager {
    /** The auth code of the guest signed in; null while none is. */
    private static String guestCode;

    @RealObject
    private GuestManager real;

    @Implementation
    protected int nativeLogin(String loginName, String loginPassword) {
        if (loginName == null || loginName.isEmpty() || loginPassword == null || loginPassword.isEmpty()) {
            Jni.callback(real, "onLogin", ShadowOrganizationManager.REFUSED, loginPassword, 0L, 0L, 0L, 0, null, null, null, null, 0);
            return ShadowOrganizationManager.REFUSED;
        }
        long code = ShadowNode.code(loginPassword);
        long organization = Engine.get(code, "OrganizationID", 0L);
        long roomID = Engine.get(code, "RoomID", 0L);
        long room = code == 0 ? 0 : ShadowOrganizationManager.room(organization, roomID);
        if (!ShadowCPClient.started || room == 0) {
            Jni.callback(real, "onLogin", ShadowOrganizationManager.NOT_FOUND, loginPassword, 0L, 0L, 0L, 0, null, null, null, null, 0);
            return ShadowOrganizationManager.NOT_FOUND;
        }
        ShadowAccountManager.disconnect(0);
        guestCode = loginPassword;
        Engine.set(Engine.SESSION, "Account", loginName);
        Engine.set(Engine.SESSION, "NickName", loginName);
        Jni.callback(real, "onLogin", 0, loginPassword, organization, 0L, roomID, 0, null, null,
                Engine.get(room, "Password", null), Engine.get(room, "Name", null), Engine.get(code, "Type", 0));
        return 0;
    }

    /** Signs out the guest of that auth code. */
    @Implementation
    protected void nativeLogout(String context) {
        if (guestCode != null && guestCode.equals(context))
            signOut();
    }

    /** Ends the guest's session, as its logout, stop and a login of either kind in its place do. */
    static void signOut() {
        guestCode = null;
        Engine.set(Engine.SESSION, "Account", null);
        Engine.set(Engine.SESSION, "NickName", null);
    }
}
