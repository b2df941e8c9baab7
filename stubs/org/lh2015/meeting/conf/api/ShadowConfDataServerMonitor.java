// Stand-in for the native library "meeting": ConfDataServerMonitor's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.conf.defines.DataServerInfo;
import org.lh2015.meeting.conf.defines.PingResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The arguments and callbacks mean what DataServerMonitorPlugin passes and reads, whatever
 * ConfDataServerMonitor names them: a ping takes (address, port, timeout in ms, udp, context) and
 * answers (id, result, context, error). A ping times one TCP connect to the address and port within
 * the timeout, on a thread of its own: one packet, lost (and error -1) when nothing answers, its
 * delays the connect's milliseconds; nothing here gives the evaluation, which stays 0. The data
 * servers are those switched to, each listed once and the current one of the index it was switched
 * for; a switch connects to it and, when it answers, sends onDataServerConnected (its place in the
 * list, that index, its address and port).
 */
@Implements(ConfDataServerMonitor.class)
public class ShadowConfDataServerMonitor {
    @RealObject
    private ConfDataServerMonitor real;
    private int pings;
    private final HashSet<Integer> pinging = new HashSet<>();
    private final ArrayList<DataServerInfo> servers = new ArrayList<>();
    private final HashMap<Integer, DataServerInfo> current = new HashMap<>();

    @Implementation
    protected int nativePingDataServer(String address, int port, long timeout, boolean udp, long context) {
        int pingId = ++pings;
        pinging.add(pingId);
        Net.later(() -> {
            double millis = Net.connect(address, port, (int) timeout);
            Engine.post(() -> {
                if (!pinging.remove(pingId)) {
                    return; // stopped
                }
                PingResult result = Jni.make(PingResult.class);
                Jni.set(result, "all_packet", 1);
                Jni.set(result, "lost_packet", millis < 0 ? 1 : 0);
                for (String delay : new String[] {"avg_delay", "max_delay", "min_delay"}) {
                    Jni.set(result, delay, Math.max(0, millis));
                }
                real.onPingResult(pingId, result, context, millis < 0 ? -1 : 0);
            });
        });
        return pingId;
    }



    @Implementation
    protected int nativeStopPingDataServer(int pingId) {
        return pinging.remove(pingId) ? 0 : -1;
    }

    @Implementation
    protected int nativeSwitchDataServer(int lastUse, DataServerInfo newDServer) {
        String address = newDServer == null ? null : (String) Jni.get(newDServer, "address");
        int port = newDServer == null ? 0 : (int) Jni.get(newDServer, "port");
        if (address == null || address.isEmpty() || port <= 0) {
            return -1;
        }
        DataServerInfo server = null;
        for (DataServerInfo known : servers) {
            if (Objects.equals(Jni.get(known, "address"), address) && (int) Jni.get(known, "port") == port) {
                server = known;
            }
        }
        if (server == null) {
            server = newDServer;
            servers.add(server);
        }
        DataServerInfo switched = server;
        int index = servers.indexOf(server);
        current.put(lastUse, server);
        Engine.post(real::onDataServerChanged);
        Net.later(() -> {
            if (Net.connect(address, port, Net.TIMEOUT) >= 0) {
                Engine.post(() -> {
                    if (current.get(lastUse) == switched) {
                        real.onDataServerConnected(index, lastUse, address, port);
                    }
                });
            }
        });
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
