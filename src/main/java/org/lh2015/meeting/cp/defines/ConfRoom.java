/*
 * Plain Java holder that pairs one ConfRoomInfo with an array of ConfRoomVerificationCode objects;
 * its getters and setters store and return the same references, not copies, so outside changes to
 * the array show through.
 */
package org.lh2015.meeting.cp.defines;

public class ConfRoom {

	ConfRoomInfo mRoomInfo;
	ConfRoomVerificationCode[] mVerificationCodes;

	public ConfRoom(ConfRoomInfo mRoomInfo,
			ConfRoomVerificationCode[] mVerificationCodes) {
		super();
		this.mRoomInfo = mRoomInfo;
		this.mVerificationCodes = mVerificationCodes;
	}

	public ConfRoomVerificationCode[] getCodes() {
		return mVerificationCodes;
	}

	public ConfRoomInfo getInfo() {
		return mRoomInfo;
	}

	public void setCodes(ConfRoomVerificationCode[] mVerificationCodes) {
		this.mVerificationCodes = mVerificationCodes;
	}

	public void setInfo(ConfRoomInfo mRoomInfo) {
		this.mRoomInfo = mRoomInfo;
	}
}
