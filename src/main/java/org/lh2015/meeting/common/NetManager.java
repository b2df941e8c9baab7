/*
 * A static pass-through that hands proxy settings to native code and reads them back, with no copy
 * of them kept in Java.
 */
package org.lh2015.meeting.common;

public class NetManager {
    public static void setProxyOptions(final ProxyOptions options){
        nativeSetProxyOptions(options);
    }

    public static ProxyOptions getProxyOptions(){
        return nativeGetProxyOptions();
    }

    private static native ProxyOptions nativeGetProxyOptions();
    private static native void nativeSetProxyOptions(final ProxyOptions options);
}
