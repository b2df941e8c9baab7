/*
 * Guest login and logout calls go straight to native code, and the login outcome comes back
 * through onLogin, which native code calls and which forwards to the listener set with setListener
 * when one exists.
 */
package org.lh2015.meeting.cp.api;

import org.chromium.base.annotations.CalledByNative;

public class GuestManager {
	public interface Listener {
		void onLogin(int status, String authCode, long organizationID, long accountID, long roomID, int mediaRoomID, String roomToken, String authServerInfo, String password, String roomName, int codeType);
	}

	private long nativeObject;

	@CalledByNative
	void onLogin(int status, String authCode, long organizationID, long accountID, long roomID, int mediaRoomID, String roomToken, String authServerInfo, String password, String roomName, int codeType) {
		if(mListener != null) {
			mListener.onLogin(status, authCode, organizationID, accountID, roomID, mediaRoomID, roomToken, authServerInfo, password, roomName, codeType);
		}
	}

	private native int nativeLogin(String loginName, String loginPassword);

	private native void nativeLogout(String context);

	private Listener mListener;

	public int login(String loginName, String loginPassword) {
		return nativeLogin(loginName, loginPassword);
	}

	public void logout(String context) {
		nativeLogout(context);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public GuestManager() {
		mListener = null;
	}
}
