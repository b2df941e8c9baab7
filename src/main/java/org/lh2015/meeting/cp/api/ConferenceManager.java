/*
 * Conference entry requests go to native code either by access code or by organization and room
 * ID. Native code reports each outcome through a matching @CalledByNative method, which forwards
 * it to the single listener set with setListener, or drops it when none is set. Listener has no
 * default methods, so an implementation must handle both results.
 */
package org.lh2015.meeting.cp.api;

import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.cp.defines.CPConstants;

public class ConferenceManager {
	public interface Listener {
		void onApplyEnterConferenceByCodeID(int status, long organizationID, String codeID, long roomID, int mediaRoomID, String roomToken, String authServerInfo, String password, String roomName, CPConstants.VerificationCodeType verificationCodeType);

		void onApplyEnterConferenceByRoomID(int status, long organizationID, long roomID, int mediaRoomID, String roomToken, String authServerInfo, String password, String roomName);
	}

	private native int nativeApplyEnterConferenceByCodeID(String code);

	private native int nativeApplyEnterConferenceByRoomID(long organizationID, long roomID);

	private long nativeObject;

	@CalledByNative
	private void onApplyEnterConferenceByCodeID(int status, long organizationID, String codeID, long roomID, int mediaRoomID, String roomToken, String authServerInfo, String password, String roomName, int verificationCodeType) {
		if(mListener != null)
			mListener.onApplyEnterConferenceByCodeID(status, organizationID, codeID, roomID, mediaRoomID, roomToken, authServerInfo, password, roomName, CPConstants.VerificationCodeType.values()[verificationCodeType]);
	}

	@CalledByNative
	private void onApplyEnterConferenceByRoomID(int status, long organizationID, long roomID, int mediaRoomID, String roomToken, String authServerInfo, String password, String roomName) {
		if(mListener != null)
			mListener.onApplyEnterConferenceByRoomID(status, organizationID, roomID, mediaRoomID, roomToken, authServerInfo, password, roomName);
	}

	public ConferenceManager() {
		mListener = null;
	}

	public int applyEnterConferenceByCodeID(String code) {
		return nativeApplyEnterConferenceByCodeID(code);
	}

	public int applyEnterConferenceByRoomID(long organizationID, long roomID) {
		return nativeApplyEnterConferenceByRoomID(organizationID, roomID);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	private Listener mListener;
}
