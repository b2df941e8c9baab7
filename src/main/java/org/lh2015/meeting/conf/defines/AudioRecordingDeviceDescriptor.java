/*
 * Read-only description of a recording device: format, name, default flag, id and type, exposed
 * through getters only.
 */
package org.lh2015.meeting.conf.defines;

/**
 * 录音设备描述符。
 */
public class AudioRecordingDeviceDescriptor {
	/**
	 * 音频数据格式
	 */
	private AudioFormat format;
	/**
	 * 录音设备名称
	 */
	private DeviceName name;
	/**
	 * 设备是否为默认设备
	 */
	private boolean defaultDevice;
	/**
	 * 设备id
	 */
	private int id;
	/**
	 * 设备类型
	 */
	private int type;

	public AudioRecordingDeviceDescriptor() {
		this.id = 0;
		this.defaultDevice = false;
		// type starts at -1 while id starts at 0; format and name stay null, since no method here
		// sets any field.
		this.type = -1;
	}

	public AudioFormat getFormat() {
		return this.format;
	}

	public int getId() {
		return this.id;
	}

	public DeviceName getName() {
		return this.name;
	}

	public int getType() {
		return this.type;
	}

	public boolean isDefaultDevice() {
		return this.defaultDevice;
	}
}
