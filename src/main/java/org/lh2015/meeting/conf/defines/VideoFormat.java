/*
 * Read-only from Java: the three private fields are set from outside and only read by getters, and
 * getFrameRate returns framerate.
 */
package org.lh2015.meeting.conf.defines;

/**
 * 视频采集格式：宽、高和帧率。由 native 代码或 Gson 填写，没有 setter。
 */
public class VideoFormat {
	private int width;
	private int height;
	private int framerate;

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getFrameRate() {
		return this.framerate;
	}
}
