package org.lh2015.meeting.cp.defines;

import java.util.Objects;

/**
 * Pairs a name with a bind-name type kept as an int ordinal. The public constructor stores the
 * enum's ordinal, and getType maps it back through values(), so the enum and int forms convert
 * both ways.
 */
public class LoginName {
    int type;
    String name;

    /**
     * Accepts a raw int. A value outside the enum's range later makes getType throw
     * ArrayIndexOutOfBoundsException.
     */
    LoginName(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public LoginName(CPConstants.BindNameType type, String name) {
        this.type = type.ordinal();
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoginName loginName = (LoginName) o;
        return type == loginName.type && Objects.equals(name, loginName.name);
    }

    public String getName() {
        return name;
    }

    public CPConstants.BindNameType getType() {
        CPConstants.BindNameType type_=CPConstants.BindNameType.values()[type];
        return type_;
    }

    @Override
    public int hashCode() {

        return Objects.hash(type, name);
    }
}
