/*
 * Static methods, one per AccountManager.Listener callback, each taking the target listener and
 * then exactly that callback's arguments, in the same order and with the same types; the class
 * keeps no state of its own.
 */
package org.lh2015.meeting.cp.api;

import org.lh2015.meeting.cp.defines.FriendOrgName;
import org.lh2015.meeting.cp.defines.LoginName;

// No-op handlers for AccountManager.Listener events.
public final class AccountListenerDispatcher {
	public static void dispatchAddFriendOrganization(AccountManager.Listener listener, FriendOrgName friendOrgName) {
	}

	public static void dispatchConnect(AccountManager.Listener listener, long organizationID, LoginName loginName) {
	}

	public static void dispatchDisconnect(AccountManager.Listener listener, long organizationID, LoginName loginName, int disconnectReason) {
	}

	public static void dispatchGetFriendOrganizationInfo(AccountManager.Listener listener, int status, long organizationID, LoginName loginName) {
	}

	/**
	 * Parameter order matches Listener.onGetFriendOrganizationList, with the FriendOrgName array
	 * last, so a change to either signature must be made in the other as well.
	 */
	public static void dispatchGetFriendOrganizationList(AccountManager.Listener listener, int status, int pageIndex, int pageSize, int totalNumber, FriendOrgName[] friendOrgNames) {
	}

	public static void dispatchGetOwnerOrganizationInfo(AccountManager.Listener listener, int status) {
	}

	public static void dispatchLogin(AccountManager.Listener listener, int status) {
	}

	public static void dispatchLostFriendOrganization(AccountManager.Listener listener, LoginName loginName) {
	}
}
