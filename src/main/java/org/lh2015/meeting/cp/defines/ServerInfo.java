/*
 * Holds a server ID and name; only code in this package can construct or change them.
 */
package org.lh2015.meeting.cp.defines;

public class ServerInfo {
	long serverId;
	String name;

	ServerInfo(long serverId, String name) {
		this.serverId = serverId;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getServerId() {
		return serverId;
	}
}
