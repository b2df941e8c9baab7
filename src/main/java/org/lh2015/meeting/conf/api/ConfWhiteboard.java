/*
 * Wraps a native whiteboard client: each permission, lock and readiness query and each refuse
 * toggle forwards straight to a private native method, with no Java-side state.
 */
package org.lh2015.meeting.conf.api;

public class ConfWhiteboard {

    /**
     * Package-private and never assigned in Java; native instance methods receive this object and
     * can reach the field from there.
     */
    long nativeConfWhiteboard = 0;

    private native boolean nativeHasDataOPPermission();
    private native boolean nativeIsLocked();
    private native boolean nativeIsServerReady();
    private native void nativeRefuseSync(boolean refuse);
    private native void nativeRefuseSyncScale(boolean refuse);

    /**
     * Unlike the other members, this is declared public native directly, with no Java wrapper, and
     * hands the caller a raw long from native code.
     */
    public native long getNativeWBClient();

    public boolean hasDataOPPermission() {
        return nativeHasDataOPPermission();
    }

    public boolean isLocked() {
        return nativeIsLocked();
    }

    public boolean isServerReady() {
        return nativeIsServerReady();
    }

    /**
     * refuse whiteboard content synchronization
     */
    public void refuseSync(boolean isRefuse) {
        nativeRefuseSync(isRefuse);
    }

    /**
     * refuse white board content scale sync.
     * @param isRefuse true if refuse scale sync.
     */
    public void refuseSyncScale(boolean isRefuse) {
        nativeRefuseSyncScale(isRefuse);
    }

}
