// Stand-in for the native library "meeting": AccountManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import org.lh2015.engine.Jni;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.cp.defines.FriendOrgName;
import org.lh2015.meeting.cp.defines.LoginName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AccountManager.class)
public class ShadowAccountManager {
    /** AccountInfo's field for a login name of each BindNameType (by ordinal); null where it has none. */
    private static final String[] BIND_FIELDS = {null, null, "BindID", "BindAccount", "BindPhone", "BindEmail", null};

    /** The AccountInfo record of the account that logged in; 0 while none is. */
    static long owner;
    /** The friend organizations asked about, by the ID the engine gave each. */
    private static final LinkedHashMap<Long, LoginName> friends = new LinkedHashMap<>();

    @RealObject
    private AccountManager real;

    @Implementation
    protected int nativeLogin(LoginName organizationName, LoginName loginName, String password) {
        owner = Engine.create();
        String field = BIND_FIELDS[loginName.getType().ordinal()];
        if (field != null)
            Engine.set(owner, field, loginName.getName());
        Engine.set(Engine.SESSION, "Account", loginName.getName());
        Jni.callback(real, "onLogin", 0);
        return 0;
    }

    @Implementation
    protected void nativeLogout() {
        owner = 0;
        Engine.set(Engine.SESSION, "Account", null);
    }

    @Implementation
    protected int nativeGetFriendOrganizationList(int pageIndex, int pageSize) {
        FriendOrgName[] names = friends.values().stream().map(n -> Jni.make(FriendOrgName.class, n, null)).toArray(FriendOrgName[]::new);
        Jni.callback(real, "onGetFriendOrganizationList", 0, pageIndex, pageSize, names.length, names);
        return 0;
    }

    @Implementation
    protected int nativeGetFriendOrganizationInfo(LoginName loginName) {
        long id = friends.entrySet().stream().filter(e -> e.getValue().equals(loginName)).map(Map.Entry::getKey).findFirst().orElseGet(Engine::create);
        friends.put(id, loginName);
        Jni.callback(real, "onGetFriendOrganizationInfo", 0, id, loginName);
        return 0;
    }

    @Implementation
    protected int nativeRemoveFriendOrganization(long organizationID) {
        LoginName name = friends.remove(organizationID);
        if (name != null)
            Jni.callback(real, "onLostFriendOrganization", name);
        return 0;
    }
}
