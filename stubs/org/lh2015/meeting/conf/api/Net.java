// Stand-in for the native library "meeting": how its conference modules reach a file or an address
// of this machine (streams, players, push streams, data servers), shared by their shadows.
package org.lh2015.meeting.conf.api;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;

final class Net {
    /** How long a stream, player or push stream waits for its address: the stand-in's own choice. */
    static final int TIMEOUT = 3000;
    private static final Map<String, Integer> PORTS = Map.of("rtsp", 554, "rtmp", 1935, "http", 80, "https", 443);

    private Net() {}

    /** Milliseconds that a TCP connect to host:port took within the timeout; -1 when nothing answered. */
    static double connect(String host, int port, int timeout) {
        if (host == null || host.isEmpty() || port <= 0 || port > 65535) {
            return -1;
        }
        // Instant, not System.nanoTime: Robolectric answers the latter from the looper's clock.
        Instant begin = Instant.now();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), Math.max(1, timeout));
            return Duration.between(begin, Instant.now()).toNanos() / 1e6;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Whether what the uri names is there: a path or file: uri its file; a uri with a host its
     * port (or the scheme's: rtsp 554, rtmp 1935, http 80, https 443) taking a TCP connect.
     */
    static boolean reachable(String uri, int timeout) {
        if (uri == null || uri.isEmpty()) {
            return false;
        }
        URI parsed;
        try {
            parsed = new URI(uri);
        } catch (Exception e) {
            return new File(uri).exists();
        }
        String scheme = parsed.getScheme();
        if (scheme == null || scheme.length() == 1) { // a path, or a Windows drive letter
            return new File(uri).exists();
        }
        if (scheme.equals("file")) {
            return parsed.getPath() != null && new File(parsed.getPath()).exists();
        }
        int port = parsed.getPort() > 0 ? parsed.getPort() : PORTS.getOrDefault(scheme.toLowerCase(), -1);
        return connect(parsed.getHost(), port, timeout) >= 0;
    }

    /** Runs work on a thread of its own, as the engine does not wait on an address in the caller's thread. */
    static void later(Runnable work) {
        Thread thread = new Thread(work, "meeting-net");
        thread.setDaemon(true);
        thread.start();
    }
}
