/*
 * Mutable channel count and sample rate, defaulting to mono at 16000 Hz; setters store any int,
 * zero or negative included, unchecked.
 */
package org.lh2015.meeting.conf.defines;

/**
 * 音频数据格式。
 */
public class AudioFormat {
	/**
	 * 音频流的通道数
	 */
	private int channels;
	/**
	 * 音频流的采样频率
	 */
	private int sample_rate;

	public AudioFormat() {
		this.sample_rate = 16000;
		this.channels = 1;
	}

	public int getChannels() {
		return this.channels;
	}

	public int getSampleRate() {
		return this.sample_rate;
	}

	public void setChannels(int value) {
		this.channels = value;
	}

	public void setSampleRate(int value) {
		this.sample_rate = value;
	}
}
