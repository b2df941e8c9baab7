package org.lh2015.meeting.conf.wb.defines;

/**
 * WBDocBaseInfo。The base part of WBDocInfo, filled by native code and passed on whole, so it has
 * no accessors.
 */
public final class WBDocBaseInfo {
}
