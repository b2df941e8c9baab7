/*
 * Holds the shared codes for the account and conference-room wrappers: twelve int permission flags
 * and several enums of type codes.
 */
package org.lh2015.meeting.cp.defines;

public final class CPConstants {

	/**
	 * Each flag is a distinct single bit from 0x1 to 0x800, so flags combine with | and are tested
	 * with &; for example dpAddAccount | dpModifyAccount is 0x30, and 0x30 & dpRemoveAccount is 0.
	 */
	public static final int dpAddAccount = 0x00000010;
	public static final int dpAddDepartment = 0x00000002;
	public static final int dpAddDepartmentConfRoom = 0x00000200;
	public static final int dpAuthorization = 0x00000001;
	public static final int dpDisableAccount = 0x00000100;
	public static final int dpModifyAccount = 0x00000020;
	public static final int dpModifyAccountPassword = 0x00000080;
	public static final int dpModifyDepartment = 0x00000004;
	public static final int dpModifyDepartmentConfRoom = 0x00000400;
	public static final int dpRemoveAccount = 0x00000040;
	public static final int dpRemoveDepartment = 0x00000008;
	public static final int dpRemoveDepartmentConfRoom = 0x00000800;

	public enum AccountPlatformType {
		aptUnknown, aptWindows, aptLinux, aptMac, aptAndroid, aptIPhone, aptIPad, aptWinPhone, aptWindowsBox, aptAndroidBox, aptLinuxBox, aptMacBox, aptWeb, aptMaxCount
	}

	/**
	 * ConfRoomVerificationCode stores this type as its ordinal, so reordering or inserting
	 * constants changes which stored number maps to which constant.
	 */
	public enum VerificationCodeType {
		cvctUnknown, cvctOrdinaryUser, cvctConfAdmin, cvctAuditor
	}
	
	public enum BindNameType {
		bntUnknown, bntSystemID, bntID, bntAccount, bntPhone, bntEmail, bntThirdParty
	}
	
	public enum PhoneVerificationCodeType {
		pvctUnknown, pvctRegisterIndividualUser, pvctRegisterEnterpriseUser, pvctFindIndividualUserPassword, pvctFindEnterpriseUserPassword
	}

	public enum SystemIDType {
		sidUnknown, sidIndividualOrganization, sidEnterpriseOrganization, sidEducationOrganization, sidMedicalOrganization, sidAccount, sidGuest, sidDepartment, sidConferenceRoom, sidConferenceVerificationCode, sidConferenceBusiness
	}
}
