/*
 * Wraps a native object held by a long handle. The public constructor creates the object and the
 * package constructor adopts an existing one. finalize frees it, and the PB buffer methods convert
 * it to and from a byte array in native code.
 */
package org.lh2015.meeting.conf.defines;

public class VideoDeviceState
{
    private final long nativeObject;

    public VideoDeviceState() {
        nativeObject = nativeCreate();
    }

    // Wraps an existing native object; it is freed in finalize().
    VideoDeviceState(long nativeObject) {
        this.nativeObject = nativeObject;
    }

    public static VideoDeviceState fromPBBuffer(byte[] pbbuffer) {
        return nativeFromPBBuffer(pbbuffer);
    }

    private static native long nativeCreate();

    private static native void nativeFree(long videodevicestate);

    private static native VideoDeviceState nativeFromPBBuffer(byte[] pbbuffer);

    private static native byte[] nativeGetPBBuffer(long videodevicestate);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Frees the handle when the collector reclaims this wrapper, after the superclass
        // finalizer has run.
        nativeFree(nativeObject);
    }

    public long getNativeObject() {
        return nativeObject;
    }

    public byte[] getPBuffer() {
        return nativeGetPBBuffer(nativeObject);
    }
}
