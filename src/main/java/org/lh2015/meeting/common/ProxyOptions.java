/*
 * The five fields are private and the class has no methods, so only reflection, as Gson uses,
 * reads or writes them.
 */
package org.lh2015.meeting.common;

/**
 * Proxy settings as the setProxy call sends them in JSON; Gson fills the fields by their names.
 */
public class ProxyOptions {
    private int type;
    private String host;
    private int port;
    private String user;
    private String password;
}
