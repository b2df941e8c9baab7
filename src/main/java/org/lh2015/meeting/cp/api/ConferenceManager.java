package org.lh2015.meeting.cp.api;

import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.cp.defines.CPConstants;

public class ConferenceManager {
	public interface Listener {
		void onApplyEnterConferenceByCodeID(int status, long conferenceID, String account, long roomID, int authenType, String s1, String s2, String s3, String s4, CPConstants.VerificationCodeType verificationCodeType);

		void onApplyEnterConferenceByRoomID(int status, long roomID, long conferenceID, int authenType, String s1, String s2, String s3, String s4);
	}

	private native int nativeApplyEnterConferenceByCodeID(String code);

	private native int nativeApplyEnterConferenceByRoomID(long organizationID, long roomID);

	private long nativeObject;

	/**
	 * The int is turned into the enum by ordinal, so native values must follow
	 * VerificationCodeType's declaration order. An out-of-range value throws
	 * ArrayIndexOutOfBoundsException. The conversion only happens when a listener is set.
	 */
	@CalledByNative
	private void onApplyEnterConferenceByCodeID(int status, long conferenceID, String account, long roomID, int authenType, String s1, String s2, String s3, String s4, int verificationCodeType) {
		if(mListener != null)
			mListener.onApplyEnterConferenceByCodeID(status, conferenceID, account, roomID, authenType, s1, s2, s3, s4, CPConstants.VerificationCodeType.values()[verificationCodeType]);
	}

	@CalledByNative
	private void onApplyEnterConferenceByRoomID(int status, long roomID, long conferenceID, int authenType, String s1, String s2, String s3, String s4) {
		if(mListener != null)
			mListener.onApplyEnterConferenceByRoomID(status, roomID, conferenceID, authenType, s1, s2, s3, s4);
	}

	public ConferenceManager() {
		mListener = null;
	}

	/**
	 * The code string is passed to native code unchanged.
	 */
	public int applyEnterConferenceByCodeID(String code) {
		return nativeApplyEnterConferenceByCodeID(code);
	}

	public int applyEnterConferenceByRoomID(long organizationID, long roomID) {
		return nativeApplyEnterConferenceByRoomID(organizationID, roomID);
	}

	/**
	 * Only one listener is kept; null makes both callbacks drop their events.
	 */
	public void setListener(Listener listener) {
		mListener = listener;
	}

	private Listener mListener;
}
