/*
 * Read-only pair of a device name and default flag; the constructor clears the flag, leaves name
 * null, and nothing here changes either.
 */
package org.lh2015.meeting.conf.defines;

/**
 * 播放设备描述符。
 */
public class AudioPlayoutDeviceDescriptor {
	/**
	 * 设备名称
	 */
	private DeviceName name;

	/**设备是否为默认设备 */
	private boolean defaultDevice;

	public AudioPlayoutDeviceDescriptor() {
		this.defaultDevice = false;
	}

	public DeviceName getName() {
		return this.name;
	}

	public boolean isDefaultDevice() {
		return this.defaultDevice;
	}
}
