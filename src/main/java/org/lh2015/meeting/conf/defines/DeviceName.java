package org.lh2015.meeting.conf.defines;

/**
 * 设备名称。Filled by native code inside the device descriptors and only passed on whole, so it
 * has no accessors.
 */
public class DeviceName {
}
