/*
 * Carries one key event as public mutable fields mirroring Android's key event data, plus extra
 * key codes numbered from 1000 for directions, select, long-press select, menu and layout.
 */
package org.lh2015.meeting.utils;

public class KeyEvent {
	public int mKeyCode;
	public int mAction;
	public int mRepeatCount;
	public int mMetaState;
	public int mDeviceId;
	public int mScanCode;
	public int mFlags;
	public int mSource;

	public long mDownTime;
	public long mEventTime;

	public String mCharacters;

	/**
	 * These codes start at 1000 and run in sequence through 1007, one per action.
	 */
	public static final int LE_KEYCODE_DPAD_CENTER = 1000; 
	public static final int LE_KEYCODE_DPAD_CENTER_LONG_PRESS = 1001; 
    public static final int LE_KEYCODE_DPAD_LEFT = 1002; 
    public static final int LE_KEYCODE_DPAD_RIGHT = 1003; 
    public static final int LE_KEYCODE_DPAD_UP = 1004; 
    public static final int LE_KEYCODE_DPAD_DOWN = 1005; 
    public static final int LE_KEYCODE_DPAD_MENU = 1006;
    public static final int LE_KEYCODE_DPAD_LAYOUT = 1007;
};
