// Stand-in for the native library "meeting": AccountInfo's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AccountInfo.class)
public class ShadowAccountInfo {
    /** Every field, each kept by its setter and carried by the PB bytes. */
    private static final String[] FIELDS = {"AccountID", "AccountType", "Address", "AuthType", "BindAccount", "BindEmail", "BindID", "BindPhone", "Birthday", "CreationTime", "Creator", "Description", "Email", "Fax", "Gender", "IconID", "ModificationTime", "Modifier", "Name", "OrganizationID", "Phone", "Setting", "State", "Website"};

    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static AccountInfo nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new AccountInfo(obj);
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
    protected static long nativeGetAccountID(long obj) {
        return Engine.get(obj, "AccountID", 0L);
    }

    @Implementation
    protected static void nativeSetAccountID(long obj, long value) {
        Engine.set(obj, "AccountID", value);
    }

    @Implementation
    protected static int nativeGetAccountType(long obj) {
        return Engine.get(obj, "AccountType", 0);
    }

    @Implementation
    protected static void nativeSetAccountType(long obj, int value) {
        Engine.set(obj, "AccountType", value);
    }

    @Implementation
    protected static String nativeGetAddress(long obj) {
        return Engine.get(obj, "Address", null);
    }

    @Implementation
    protected static void nativeSetAddress(long obj, String value) {
        Engine.set(obj, "Address", value);
    }

    @Implementation
    protected static int nativeGetAuthType(long obj) {
        return Engine.get(obj, "AuthType", 0);
    }

    @Implementation
    protected static void nativeSetAuthType(long obj, int value) {
        Engine.set(obj, "AuthType", value);
    }

    @Implementation
    protected static String nativeGetBindAccount(long obj) {
        return Engine.get(obj, "BindAccount", null);
    }

    @Implementation
    protected static void nativeSetBindAccount(long obj, String value) {
        Engine.set(obj, "BindAccount", value);
    }

    @Implementation
    protected static String nativeGetBindEmail(long obj) {
        return Engine.get(obj, "BindEmail", null);
    }

    @Implementation
    protected static void nativeSetBindEmail(long obj, String value) {
        Engine.set(obj, "BindEmail", value);
    }

    @Implementation
    protected static String nativeGetBindID(long obj) {
        return Engine.get(obj, "BindID", null);
    }

    @Implementation
    protected static void nativeSetBindID(long obj, String value) {
        Engine.set(obj, "BindID", value);
    }

    @Implementation
    protected static String nativeGetBindPhone(long obj) {
        return Engine.get(obj, "BindPhone", null);
    }

    @Implementation
    protected static void nativeSetBindPhone(long obj, String value) {
        Engine.set(obj, "BindPhone", value);
    }

    @Implementation
    protected static String nativeGetBirthday(long obj) {
        return Engine.get(obj, "Birthday", null);
    }

    @Implementation
    protected static void nativeSetBirthday(long obj, String value) {
        Engine.set(obj, "Birthday", value);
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
    protected static String nativeGetEmail(long obj) {
        return Engine.get(obj, "Email", null);
    }

    @Implementation
    protected static void nativeSetEmail(long obj, String value) {
        Engine.set(obj, "Email", value);
    }

    @Implementation
    protected static String nativeGetFax(long obj) {
        return Engine.get(obj, "Fax", null);
    }

    @Implementation
    protected static void nativeSetFax(long obj, String value) {
        Engine.set(obj, "Fax", value);
    }

    @Implementation
    protected static int nativeGetGender(long obj) {
        return Engine.get(obj, "Gender", 0);
    }

    @Implementation
    protected static void nativeSetGender(long obj, int value) {
        Engine.set(obj, "Gender", value);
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
    protected static String nativeGetPhone(long obj) {
        return Engine.get(obj, "Phone", null);
    }

    @Implementation
    protected static void nativeSetPhone(long obj, String value) {
        Engine.set(obj, "Phone", value);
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
    protected static int nativeGetState(long obj) {
        return Engine.get(obj, "State", 0);
    }

    @Implementation
    protected static void nativeSetState(long obj, int value) {
        Engine.set(obj, "State", value);
    }

    @Implementation
    protected static String nativeGetWebsite(long obj) {
        return Engine.get(obj, "Website", null);
    }

    @Implementation
    protected static void nativeSetWebsite(long obj, String value) {
        Engine.set(obj, "Website", value);
    }
}
