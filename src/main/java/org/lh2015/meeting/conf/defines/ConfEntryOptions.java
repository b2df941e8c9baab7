package org.lh2015.meeting.conf.defines;

/**
 * 进入会议的选项。The object itself goes to native code, not a handle. Nothing on the Java side
 * reads it, so it has no accessors.
 */
public class ConfEntryOptions {
}
