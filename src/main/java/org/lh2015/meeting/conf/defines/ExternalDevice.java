/*
 * Holds device settings as plain Java fields with no native handle. They cover integer type codes
 * for the device, camera, voice, video codec and raw video format, plus audio sample rate, channel
 * count, server address, port and name. The constructor fills in defaults, and each getter/setter
 * pair reads or overwrites one field without validation.
 */
package org.lh2015.meeting.conf.defines;

public final class ExternalDevice {
	private int deviceType_;

	private int videoCodecType_;
	private int voiceCodecType_;
	private int cameraType_;
	private int voiceType_;
	private int videoRAWType_;
	private int voice_sampleRate_;
	private int voice_channels_;

	private int server_port_;
	private String server_address_;
	private String name_;

	/**
	 * Not every default is 0: the raw video type and voice codec start at 1, and audio starts at
	 * 16000 Hz with 1 channel. Both strings start empty rather than null, so getName and
	 * getServerAddress return non-null until a setter is given null.
	 */
	public ExternalDevice() {
		deviceType_ = 0;

		videoCodecType_ = 0;
		videoRAWType_ = 1;
		voiceCodecType_ = 1;
		cameraType_ = 0;
		voiceType_ = 0;

		voice_sampleRate_ = 16000;
		voice_channels_ = 1;

		server_port_ = 0;
		server_address_ = "";

		name_ = "";		
	}

	public int getAudioChannels() {
		return voice_channels_;
	}

	public int getAudioSampleRate() {
		return voice_sampleRate_;
	}

	public int getCameraType() {
		return cameraType_;
	}

	public int getDeviceType() {
		return deviceType_;
	}

	public String getName() {
		return name_;
	}

	public String getServerAddress() {
		return server_address_;
	}

	public int getServerPort() {
		return server_port_;
	}

	public int getVideoCodecType() {
		return videoCodecType_;
	}

	public int getVideoRAWType() {
		return videoRAWType_;
	}

	public int getVoiceCodecType() {
		return voiceCodecType_;
	}

	public int getVoiceType() {
		return voiceType_;
	}

	/**
	 * The audio accessors use the voice_ fields: setAudioChannels writes voice_channels_, and
	 * setAudioSampleRate writes voice_sampleRate_.
	 */
	public void setAudioChannels(int audio_channels) {
		voice_channels_ = audio_channels;
	}

	public void setAudioSampleRate(int voice_sample_rate) {
		voice_sampleRate_ = voice_sample_rate;
	}

	public void setCameraType(int camera_type) {
		cameraType_ = camera_type;
	}

	public void setDeviceType(int device_type) {
		deviceType_ = device_type;
	}

	/**
	 * Stores the reference as given; a null passed here is then returned by getName.
	 */
	public void setName(String name) {
		name_ = name;
	}

	public void setServerAddress(String server_address) {
		server_address_ = server_address;
	}

	/**
	 * No range check is made: any int is stored, including 0 (the default) or values outside 0 to
	 * 65535.
	 */
	public void setServerPort(int server_port) {
		server_port_ = server_port;
	}

	public void setVideoCodecType(int video_codec) {
		videoCodecType_ = video_codec;
	}

	public void setVideoRAWType(int video_raw) {
		videoRAWType_ = video_raw;
	}

	public void setVoiceCodecType(int voice_codec) {
		voiceCodecType_ = voice_codec;
	}

	public void setVoiceType(int voice_type) {
		voiceType_ = voice_type;
	}
}
