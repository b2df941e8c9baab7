// Stand-in for the native library "meeting": FileStore's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FileStore.class)
public class ShadowFileStore {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static void nativeFree(long nativeObject) {
        Engine.free(nativeObject);
    }

    @Implementation
    protected static FileStore nativeFromPBBuffer(byte[] data) {
        return new FileStore(Engine.fromBytes(data));
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long nativeObject) {
        return Engine.toBytes(nativeObject);
    }
}
