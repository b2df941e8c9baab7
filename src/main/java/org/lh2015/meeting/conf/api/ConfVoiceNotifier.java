package org.lh2015.meeting.conf.api;

/**
 * 接收 ConfVoice.Listener 的空回调函数。
 */
public final class ConfVoiceNotifier {
	/**
	 * The body is empty, so the listener is never invoked and null is accepted.
	 */
	public static void onVoiceEvent(final ConfVoice.Listener listener) {
	}

	public static void onVoiceListEvent(final ConfVoice.Listener listener, final String a, final String[] b, final int c[]) {
	}
}
