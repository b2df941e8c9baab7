/*
 * Wraps a provider's ByteBuffer, fetched once at construction, and frees it through native code
 * only when release is called explicitly.
 */
package org.lh2015.meeting.common;

import java.nio.ByteBuffer;

import org.lh2015.qbase.JNICommon;

public class ScopedByteBuffer {
    private final ByteBuffer buffer;

    public ScopedByteBuffer(final ProtoBufferProvider provider) {
        buffer = provider.getPBuffer();

    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public void release(){
        JNICommon.nativeFreeByteBuffer(buffer);
    }


}
