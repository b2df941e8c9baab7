/*
 * Java side of the account API: public request methods pass their arguments straight to native
 * calls and return the int those calls give back. Native code reports outcomes and events by
 * calling the private @CalledByNative methods, which hand them on to the one Listener registered
 * through setListener. The listener field is read at each callback, so replacing it, or clearing
 * it with null, takes effect from the next event on, and events that arrive while it is null are
 * dropped. Every Listener method has an empty default body, so an implementation only needs to
 * override the events it cares about.
 */
package org.lh2015.meeting.cp.api;

import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.cp.defines.CPConstants;
import org.lh2015.meeting.cp.defines.FriendOrgName;
import org.lh2015.meeting.cp.defines.LoginName;

public class AccountManager {
	public interface Listener {
		default void onLogin(int status) {}

		default void onGetOwnerOrganizationInfo(int status) {}

		default void onGetFriendOrganizationList(int status, int pageIndex, int pageSize, int totalNumber, FriendOrgName[] friendOrgNames) {}

		default void onConnect(long organizationID, LoginName loginName) {}

		default void onDisconnect(long organizationID, LoginName loginName, int disconnectReason) {}

		default void onAddFriendOrganization(FriendOrgName friendOrgName) {}

		default void onLostFriendOrganization(LoginName loginName) {}

		default void onGetFriendOrganizationInfo(int status, long organizationID, LoginName loginName) {}
	}

	private native int nativeLogin(LoginName organizationName, LoginName loginName, String password);

	private native void nativeLogout();

	private native int nativeGetPhoneVerificationCode(int phoneVerificationCodeType, String phoneNumber);

	private native int nativeRegister(int phoneVerificationCodeType, String phoneNumber, String phoneVerificationCode, LoginName loginName, String password);

	private native int nativeGetFriendOrganizationList(int pageIndex, int pageSize);

	private native int nativeGetFriendOrganizationInfo(LoginName loginName);

	private native int nativeRemoveFriendOrganization(long organizationID);

	private long nativeObject;

	public AccountManager() {
		mListener = null;
	}

	/**
	 * Each callback checks for a listener before forwarding, because the constructor leaves it
	 * null until setListener is called.
	 */
	@CalledByNative
	private void onLogin(int status) {
		if(mListener != null)
			mListener.onLogin(status);
	}

	@CalledByNative
	private void onGetOwnerOrganizationInfo(int status) {
		if(mListener != null)
			mListener.onGetOwnerOrganizationInfo(status);
	}

	@CalledByNative
	private void onGetFriendOrganizationList(int status, int pageIndex, int pageSize, int totalNumber, FriendOrgName[] friendOrgNames) {
		if(mListener != null)
			mListener.onGetFriendOrganizationList(status, pageIndex, pageSize, totalNumber, friendOrgNames);
	}

	@CalledByNative
	private void onConnect(long organizationID, LoginName loginName) {
		if(mListener != null)
			mListener.onConnect(organizationID, loginName);
	}

	@CalledByNative
	private void onDisconnect(long organizationID, LoginName loginName, int disconnectReason) {
		if(mListener != null)
			mListener.onDisconnect(organizationID, loginName, disconnectReason);
	}

	@CalledByNative
	private void onAddFriendOrganization(FriendOrgName friendOrgName) {
		if(mListener != null)
			mListener.onAddFriendOrganization(friendOrgName);
	}

	@CalledByNative
	private void onLostFriendOrganization(LoginName loginName) {
		if(mListener != null)
			mListener.onLostFriendOrganization(loginName);
	}

	@CalledByNative
	private void onGetFriendOrganizationInfo(int status, long organizationID, LoginName loginName) {
		if(mListener != null)
			mListener.onGetFriendOrganizationInfo(status, organizationID, loginName);
	}

	/**
	 * Arguments, including nulls, reach the native call unchanged, and its int result is returned
	 * as is.
	 */
	public int login(LoginName organizationName, LoginName loginName, String password) {
		return nativeLogin(organizationName, loginName, password);
	}

	public void logout() {
		nativeLogout();
	}

	public int getPhoneVerificationCode(CPConstants.PhoneVerificationCodeType phoneVerificationCodeType, String phoneNumber) {
		// The enum is sent as its ordinal, so a constant declared second reaches the native side
		// as 1. Reordering the enum's constants changes what is sent, and a null type throws
		// NullPointerException before any native call.
		return nativeGetPhoneVerificationCode(phoneVerificationCodeType.ordinal(), phoneNumber);
	}

	public int register(CPConstants.PhoneVerificationCodeType phoneVerificationCodeType, String phoneNumber, String phoneVerificationCode, LoginName loginName, String password) {
		// Uses the same ordinal encoding as getPhoneVerificationCode.
		return nativeRegister(phoneVerificationCodeType.ordinal(), phoneNumber, phoneVerificationCode, loginName, password);
	}

	public int getFriendOrganizationList(int pageIndex, int pageSize) {
		return nativeGetFriendOrganizationList(pageIndex, pageSize);
	}

	public int getFriendOrganizationInfo(LoginName loginName) {
		return nativeGetFriendOrganizationInfo(loginName);
	}

	public int removeFriendOrganization(long organizationID) {
		return nativeRemoveFriendOrganization(organizationID);
	}

	/**
	 * Replaces any previous listener, since only one is held at a time; passing null stops
	 * callbacks from being forwarded.
	 */
	public void setListener(Listener listener) {
		mListener = listener;
	}

	private Listener mListener;
}
