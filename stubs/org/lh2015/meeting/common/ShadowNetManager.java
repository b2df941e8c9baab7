// Stand-in for the native library "meeting": NetManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.common;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine keeps the proxy it connects to its servers through. */
@Implements(NetManager.class)
public class ShadowNetManager {
    private static ProxyOptions proxyOptions;

    @Implementation
    protected static void nativeSetProxyOptions(ProxyOptions options) {
        proxyOptions = options;
    }

    @Implementation
    protected static ProxyOptions nativeGetProxyOptions() {
        return proxyOptions;
    }
}
