/*
 * Bridges data server monitoring. Java calls query the servers, start and stop pings, and switch
 * servers through native methods. Native code calls back the @CalledByNative hooks, which forward
 * each event to the one optional Listener. While no listener is set, these events are dropped, and
 * setListener replaces any earlier listener.
 */
package org.lh2015.meeting.conf.api;

import org.chromium.base.annotations.CalledByNative;
import org.lh2015.meeting.conf.defines.DataServerInfo;
import org.lh2015.meeting.conf.defines.PingResult;

public class ConfDataServerMonitor {
    public  interface Listener{
        void onDataServerAttendeeChanged(int serverIndex, int attendeeId, int state);

        void onDataServerChanged();

        void onDataServerConnected(int serverIndex, int sendBufferCapacity, String serverAddress, int state);

        void onPingResult(int pingID, PingResult pingResult, long time, int ttl);
    }

    /**
     * Native handle field, set to 0 by the constructor and not written anywhere else in this
     * class.
     */
    private long nativeConfDataServerMonitor;

    private Listener mListener;

    public ConfDataServerMonitor(){
        nativeConfDataServerMonitor = 0;
    }

    public DataServerInfo getCurrentConnectDataServer(int serverIndex){
        return nativeGetCurrentConnectDataServer(serverIndex);
    }

    public DataServerInfo[] getDataServers(){
        return nativeGetDataServers();
    }

    @CalledByNative
    void onDataServerAttendeeChanged(int serverIndex, int attendeeId, int state){
        if(mListener != null){
            mListener.onDataServerAttendeeChanged(serverIndex, attendeeId, state);
        }
    }

    @CalledByNative
    void onDataServerChanged(){
        if(mListener != null){
            mListener.onDataServerChanged();
        }
    }

    @CalledByNative
    void onDataServerConnected(int serverIndex, int needProbe, String serverAddress, int state){
        if(mListener != null){
            mListener.onDataServerConnected(serverIndex, needProbe, serverAddress, state);
        }
    }

    @CalledByNative
    void onPingResult(int pingId, PingResult pingResult, long time, int ttl){
        if(mListener != null){
            mListener.onPingResult(pingId, pingResult, time, ttl);
        }
    }

    public int pingDataServer(String ip, int port, long localIp, boolean useTCP, long tmpTimeout){
        return nativePingDataServer(ip, port, localIp, useTCP, tmpTimeout);
    }


    /**
     * Passing null stops forwarding; native events then reach the hooks above and are discarded.
     */
    public void setListener(Listener listener){
        mListener = listener;
    }

    public int stopPingDataServer(int pingCookie){
        return nativeStopPingDataServer(pingCookie);
    }

    /**
     * lastUse and the target server are passed to native code unchanged, and the int result comes
     * straight from there.
     */
    public int switchDataServer(int lastUse, DataServerInfo newDServer){
        return nativeSwitchDataServer(lastUse, newDServer);
    }

    private native DataServerInfo nativeGetCurrentConnectDataServer(int serverIndex);
    private native DataServerInfo[] nativeGetDataServers();
    private native int nativePingDataServer(String ip, int port, long localIp, boolean useTCP, long tmpTimeout);
    private native int nativeStopPingDataServer(int pingCookie);
    private native int nativeSwitchDataServer(int lastUse, DataServerInfo newDServer);
}
