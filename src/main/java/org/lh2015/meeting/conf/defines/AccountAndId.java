/*
 * There are no setters: the constructor or Gson sets the two fields, and the getters only read
 * them back.
 */
package org.lh2015.meeting.conf.defines;

/**
 * 与会者帐号和它的一个视频设备 id。Gson 以 {"account", "id"} 在 Dart 与 Java 之间传递它。
 */
public class AccountAndId {
	private String account;
	private int id;

	public AccountAndId(String account, int id) {
		this.account = account;
		this.id = id;
	}

	public String getAccount() {
		return this.account;
	}

	public int getId() {
		return this.id;
	}
}
