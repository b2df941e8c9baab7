// Stand-in for the native library "meeting": AccountManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.cp.defines.FriendOrgName;
import org.lh2015.meeting.cp.defines.LoginName;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting.cp.defines.ShadowNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * An account logs in by a name it is bound to (BindNameType bntSystemID: its AccountID; bntID,
 * bntAccount, bntPhone, bntEmail: that Bind field of its AccountInfo) and the password it was added
 * with, in an organization named by its system ID or its root department's name (any organization
 * for no name), while the client is started. An organization is a friend of the signed-in account's
 * organization once one of its accounts asked about it; it is known the same way. The friend
 * requests answer non-zero while nobody is signed in.
 */
@Implements(AccountManager.class)
public class ShadowAccountManager {
    /** AccountInfo's field for a login name of each BindNameType (by ordinal); null where it has none. */
    private static final String[] BIND_FIELDS = {null, "AccountID", "BindID", "BindAccount", "BindPhone", "BindEmail", null};

    /** The AccountInfo record of the account that logged in; 0 while none is. */
    static long owner;
    private static long ownerOrganization;
    private static long ownerAccount;
    private static LoginName ownerOrganizationName;
    /** The friend organizations asked about, by their ID, by the organization whose account asked. */
    private static final HashMap<Long, LinkedHashMap<Long, LoginName>> friends = new HashMap<>();
    /** The manager whose listener hears of a disconnection that the organization side causes. */
    private static AccountManager manager;

    @RealObject
    private AccountManager real;

    public static long ownerOrganizationID() {
        return owner == 0 ? 0 : ownerOrganization;
    }

    public static long ownerAccountID() {
        return owner == 0 ? 0 : ownerAccount;
    }

    /** The account node of that login name in the organizations named; 0 when there is none. */
    private static long account(LoginName organizationName, LoginName loginName) {
        String field = BIND_FIELDS[loginName.getType().ordinal()];
        return field == null ? 0 : account(organizationName, field, loginName.getName());
    }

    /** The account node whose AccountInfo field holds that name, in the organizations named (all for null); 0 when there is none. */
    private static long account(LoginName organizationName, String field, String name) {
        for (long organization : ShadowNode.organizations(organizationName)) {
            for (long node : ShadowNode.subtree(ShadowNode.rootOf(organization))) {
                Object bound = Engine.get(ShadowNode.info(node), field, null);
                if (ShadowNode.type(node) == Node.Type.kAccount && bound != null && name.equals(bound.toString()))
                    return node;
            }
        }
        return 0;
    }

    /** Whether an account of any organization is bound to that name, as a login name of any type. */
    public static boolean isBound(String name) {
        return Arrays.stream(BIND_FIELDS).anyMatch(field -> field != null && account(null, field, name) != 0);
    }

    /** Logs the account out, telling the listener why (0 when it asked to). */
    static void disconnect(int reason) {
        if (owner == 0)
            return;
        long organization = ownerOrganization;
        LoginName name = ownerOrganizationName;
        AccountManager real = manager;
        owner = 0;
        Engine.set(Engine.SESSION, "Account", null);
        Engine.set(Engine.SESSION, "NickName", null);
        Jni.callback(real, "onDisconnect", organization, name, reason);
    }

    /** The signed-in account's organization's friends. */
    private static LinkedHashMap<Long, LoginName> friends() {
        return friends.computeIfAbsent(ownerOrganization, id -> new LinkedHashMap<>());
    }

    /** Ends the session it replaces, as stop does; answered by onLogin, then onConnect and onGetOwnerOrganizationInfo; a stopped client, an unknown name or a wrong password answers non-zero. */
    @Implementation
    protected int nativeLogin(LoginName organizationName, LoginName loginName, String password) {
        long account = loginName == null || loginName.getName() == null || loginName.getName().isEmpty() ? 0
                : account(organizationName, loginName);
        int result = !ShadowCPClient.started || account == 0 ? ShadowOrganizationManager.NOT_FOUND
                : ShadowOrganizationManager.password(ShadowNode.organization(account), ShadowNode.id(account), password)
                ? 0 : ShadowOrganizationManager.REFUSED;
        if (result != 0) {
            Jni.callback(real, "onLogin", result);
            return result;
        }
        disconnect(0);
        ShadowGuestManager.signOut();
        manager = real;
        owner = ShadowNode.info(account);
        ownerOrganization = ShadowNode.organization(account);
        ownerAccount = ShadowNode.id(account);
        ownerOrganizationName = organizationName;
        String nickName = Engine.get(owner, "Name", null);
        Engine.set(Engine.SESSION, "Account", loginName.getName());
        Engine.set(Engine.SESSION, "NickName", nickName == null ? loginName.getName() : nickName);
        Jni.callback(real, "onLogin", 0);
        Jni.callback(real, "onConnect", ownerOrganization, organizationName);
        Jni.callback(real, "onGetOwnerOrganizationInfo", 0);
        return 0;
    }

    @Implementation
    protected void nativeLogout() {
        disconnect(0);
    }

    /** A page of the friends (pageIndex from 0), and how many there are in all. */
    @Implementation
    protected int nativeGetFriendOrganizationList(int pageIndex, int pageSize) {
        if (owner == 0)
            return ShadowOrganizationManager.NOT_FOUND;
        List<FriendOrgName> all = new ArrayList<>();
        friends().forEach((id, name) -> all.add(friend(id, name)));
        long from = Math.min((long) Math.max(pageIndex, 0) * Math.max(pageSize, 0), all.size());
        FriendOrgName[] page = all.subList((int) from, (int) Math.min(from + Math.max(pageSize, 0), all.size())).toArray(new FriendOrgName[0]);
        Jni.callback(real, "onGetFriendOrganizationList", 0, pageIndex, pageSize, all.size(), page);
        return 0;
    }

    private static FriendOrgName friend(long id, LoginName name) {
        return Jni.make(FriendOrgName.class, name, ShadowNode.root(id).getName());
    }

    /** The organization that the name names becomes a friend (told by onAddFriendOrganization the first time). */
    @Implementation
    protected int nativeGetFriendOrganizationInfo(LoginName loginName) {
        if (owner == 0)
            return ShadowOrganizationManager.NOT_FOUND;
        List<Long> found = loginName == null || loginName.getName() == null || loginName.getName().isEmpty()
                ? List.of() : ShadowNode.organizations(loginName);
        if (found.isEmpty()) {
            Jni.callback(real, "onGetFriendOrganizationInfo", ShadowOrganizationManager.NOT_FOUND, 0L, loginName);
            return ShadowOrganizationManager.NOT_FOUND;
        }
        long id = found.get(0);
        if (friends().put(id, loginName) == null)
            Jni.callback(real, "onAddFriendOrganization", friend(id, loginName));
        Jni.callback(real, "onGetFriendOrganizationInfo", 0, id, loginName);
        return 0;
    }

    @Implementation
    protected int nativeRemoveFriendOrganization(long organizationID) {
        LoginName name = owner == 0 ? null : friends().remove(organizationID);
        if (name == null)
            return ShadowOrganizationManager.NOT_FOUND;
        Jni.callback(real, "onLostFriendOrganization", name);
        return 0;
    }
}
