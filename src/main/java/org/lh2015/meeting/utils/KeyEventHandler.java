/*
 * Callbacks for key input: a bare code, or Android down/up events.
 */
package org.lh2015.meeting.utils;

public interface KeyEventHandler {
	
	public void onKeyEvent(int keycode);

	public void onKeyDown(int keycode, android.view.KeyEvent event);
	
	public void onKeyUp(int keycode, android.view.KeyEvent event);
	
}
