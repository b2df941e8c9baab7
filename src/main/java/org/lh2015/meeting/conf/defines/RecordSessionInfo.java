/*
 * Holds a recording session's type, subtype, account, name and id in package-private fields. Only
 * this package can assign them, while other code reads them through getters. The strings start as
 * null.
 */
package org.lh2015.meeting.conf.defines;

public class RecordSessionInfo {
	int rec_session_type;
	int sub_type;
	String account;
	String name;

	int rec_session_id;
	
	public String getAccount() {
	   return account;	
	}
	
	public String getName() {
	   return name;	
	}
	
	public int getRecordSessionId() {
	   return rec_session_id;	
	}
	
	public int getRecordSessionType() {
	   return rec_session_type;	
	}
	
	public int getSubType() {
	   return sub_type;	
	}
}
