// Stand-in for the native library "meeting": ConfDataServerMonitor's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.ArrayList;
import java.util.HashMap;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.DataServerInfo;
import org.lh2015.meeting.conf.defines.PingResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * No ping is measured: its result comes back empty, with the request's context (its last value)
 * and code 0. The data servers are those switched to, each the current one of the index it was
 * switched for.
 */
@Implements(ConfDataServerMonitor.class)
public class ShadowConfDataServerMonitor {
    @RealObject
    private ConfDataServerMonitor real;
    private int pings;
    private final ArrayList<DataServerInfo> servers = new ArrayList<>();
    private final HashMap<Integer, DataServerInfo> current = new HashMap<>();

    @Implementation
    protected int nativePingDataServer(String ip, int port, long localIp, boolean useTCP, long tmpTimeout) {
        int pingId = ++pings;
        Engine.post(() -> real.onPingResult(pingId, new PingResult(), tmpTimeout, 0));
        return pingId;
    }

    @Implementation
    protected int nativeSwitchDataServer(int lastUse, DataServerInfo newDServer) {
        servers.add(newDServer);
        current.put(lastUse, newDServer);
        Engine.post(real::onDataServerChanged);
        return 0;
    }

    @Implementation
    protected DataServerInfo[] nativeGetDataServers() {
        return servers.toArray(new DataServerInfo[0]);
    }

    @Implementation
    protected DataServerInfo nativeGetCurrentConnectDataServer(int serverIndex) {
        return current.get(serverIndex);
    }
}
