/*
 * Carries an address and a port in private fields with no methods, so Java code never reads them
 * directly.
 */
package org.lh2015.meeting.conf.defines;

/**
 * 数据服务器信息。Native code fills it and reads it back in switchDataServer; Java only passes it
 * on whole (as Gson JSON to Dart), so it has no accessors.
 */
public class DataServerInfo {
	private String address;
	private int port;
}
