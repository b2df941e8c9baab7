/*
 * Wraps a native attendee object through a long handle that the public constructor creates, the
 * package-private constructor adopts, or native code supplies in fromPBBuffer. Each getter passes
 * the handle to a static native method, so values are read live, not cached, and finalize releases
 * the handle through nativeFree. The ops-status checks each test one bit of the same native int.
 */
package org.lh2015.meeting.conf.defines;

/**
 * 与会者信息。
 */
public class ConfAttendee {
	private final long nativeObject;

	static private native long nativeCreate();
	static private native void nativeFree(long handle);

	static private native ConfAttendee nativeFromPBBuffer(final byte[] data);

	static private native byte[] nativeGetPBBuffer(long handle);
	static private native boolean nativeIsValidVideoDevice(long handle, int deviceId);
	static private native int nativeGetOpsStatus(long handle);
	static private native int nativeGetMasterVideoDeviceId(long handle);
	static private native String nativeGetAccount(long handle);
	static private native String nativeGetNickName(long handle);

	public ConfAttendee() {
		this.nativeObject = nativeCreate();
	}

	/**
	 * Adopts the given handle without creating one; this wrapper's finalize frees it later, so the
	 * wrapper owns it from here on.
	 */
	ConfAttendee(final long nativeObject) {
		this.nativeObject = nativeObject;
	}

	static public ConfAttendee fromPBBuffer(final byte[] data) {
		return nativeFromPBBuffer(data);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// The only place in this class that frees the native object, reached once the wrapper is
		// unreachable.
		nativeFree(this.nativeObject);
	}

	public String getAccount() {
		return nativeGetAccount(this.nativeObject);
	}

	public String getNickName() {
		return nativeGetNickName(this.nativeObject);
	}

	public byte[] getPBuffer() {
		return nativeGetPBBuffer(this.nativeObject);
	}

	public int getMasterVideoDeviceId() {
		return nativeGetMasterVideoDeviceId(this.nativeObject);
	}

	// 以下判断均读取操作状态位掩码中的对应位
	public boolean isApplyDataOp() {
		// Each check fetches the status again, so two checks can disagree if the native state
		// changes between them; status 0x6 makes isApplyDataOp and isSpeakOp true and
		// isApplySpeakOp false.
		return (nativeGetOpsStatus(this.nativeObject) & 4) != 0;
	}

	public boolean isApplySpeakOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 1) != 0;
	}

	public boolean isDataOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 8) != 0;
	}

	public boolean isApplySyncOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x10) != 0;
	}

	public boolean isSpeakOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 2) != 0;
	}

	public boolean isSyncOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x20) != 0;
	}

	public boolean isAskRemoteControlDesktopStatus() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x4000) != 0;
	}

	public boolean isInRemoteControlDesktopStatus() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x8000) != 0;
	}

	public boolean isSharedDesktopOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x800) != 0;
	}

	public boolean isKeynoteSpeakerOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x100000) != 0;
	}

	public boolean isApplyKeynoteSpeakerOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x80000) != 0;
	}

	public boolean isApplyAdminOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x40) != 0;
	}

	public boolean isPlaybackOp() {
		return (nativeGetOpsStatus(this.nativeObject) & 0x2000) != 0;
	}

	/** 既未申请发言也未在发言时为静音 */
	public boolean isMuteStatus() {
		// Reads the status once so both bits come from one snapshot; status 0x20 gives true
		// because only values 1 and 2 are tested, while 3 gives false.
		final int opsStatus = nativeGetOpsStatus(this.nativeObject);
		return (opsStatus & 1) == 0 && (opsStatus & 2) == 0;
	}

	/** 判断指定视频设备是否可用 */
	public boolean isValidVideoDevice(final int deviceId) {
		return nativeIsValidVideoDevice(this.nativeObject, deviceId);
	}
}
