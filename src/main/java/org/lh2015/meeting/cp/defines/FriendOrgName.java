package org.lh2015.meeting.cp.defines;

import java.util.Objects;

/**
 * Pairs a LoginName with a display name. No setters are declared, and equals and hashCode both use
 * the two fields, so equal pairs hash alike and work as map keys. Objects.equals lets null fields
 * compare equal.
 */
public class FriendOrgName {
    LoginName login_name;
    String name;

    FriendOrgName(LoginName login_name,String name)
    {
        this.login_name=login_name;
        this.name=name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FriendOrgName that = (FriendOrgName) o;
        return Objects.equals(login_name, that.login_name) &&
                Objects.equals(name, that.name);
    }

    public LoginName getLoginName() {
        return login_name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {

        return Objects.hash(login_name, name);
    }
}
