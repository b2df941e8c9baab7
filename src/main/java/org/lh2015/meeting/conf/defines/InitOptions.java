/*
 * Carries client startup settings as plain fields: a platform code, a screen copy frame rate, and
 * two flags for auto-connect and disabling audio output.
 */
package org.lh2015.meeting.conf.defines;

public final class InitOptions {

	private int platform;
	private int screen_copy_fps;
	private boolean auto_connect;
	private boolean disable_audio_output;

	/**
	 * Only platform gets an explicit default, -1. screen_copy_fps starts at 0 and both flags at
	 * false, which are Java's field defaults.
	 */
	public InitOptions() {
		this.platform = -1;
	}

	public int getPlatform() {
		return this.platform;
	}

	public int getScreenCopyFps() {
		return this.screen_copy_fps;
	}

	public boolean isAutoConnect() {
		return this.auto_connect;
	}
	
	public boolean isDisableAudioOutput() {
		return this.disable_audio_output;
	}

	public void setAutoConnect(boolean auto_connect) {
		this.auto_connect = auto_connect;
	}
	
	public void setDisableAudioOutput(boolean disable) {
		this.disable_audio_output = disable;
	}

	/*
	 * default value -1
	 */
	public void setPlatform(int platform) {
		this.platform = platform;
	}

	/**
	 * Stored unchecked, so zero or negative values are kept exactly as passed.
	 */
	public void setScreenCopyFps(int fps) {
		this.screen_copy_fps = fps;
	}
}
