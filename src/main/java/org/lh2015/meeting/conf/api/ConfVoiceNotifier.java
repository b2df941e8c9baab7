/*
 * Static ConfVoice.Listener handlers with empty bodies; the listener, device names and level
 * values are never read.
 */
package org.lh2015.meeting.conf.api;

/**
 * 接收 ConfVoice.Listener 的空回调函数。
 */
public final class ConfVoiceNotifier {
	public static void onAudioDeviceChanged(final ConfVoice.Listener listener) {
	}

	public static void onVoiceLevelNotify(final ConfVoice.Listener listener, final String audioIPCameraInput, final String[] str, final int value[]) {
	}
}
