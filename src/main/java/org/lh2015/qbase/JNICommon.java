/*
 * Declares native calls that allocate and free byte buffers, plus two native-called helpers
 * returning the display's horizontal and vertical dots per inch from the application context.
 */
package org.lh2015.qbase;

import java.nio.ByteBuffer;

import org.chromium.base.ContextUtils;
import org.chromium.base.annotations.CalledByNative;

public class JNICommon {
    private JNICommon() {}

    public static native ByteBuffer nativeAllocateByteBuffer(int size);
    public static native void nativeFreeByteBuffer(ByteBuffer buffer);

    @CalledByNative
    static float getXdpi() {
        return ContextUtils.getApplicationContext().getResources().getDisplayMetrics().xdpi;
    }

    @CalledByNative
    static float getYdpi() {
        return ContextUtils.getApplicationContext().getResources().getDisplayMetrics().ydpi;
    }
}
