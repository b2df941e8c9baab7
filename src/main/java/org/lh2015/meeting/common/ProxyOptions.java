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

    public int getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
