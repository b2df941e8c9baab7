/*
 * Supplies the ByteBuffer that ScopedByteBuffer fetches and wraps.
 */
package org.lh2015.meeting.common;

import java.nio.ByteBuffer;

public interface ProtoBufferProvider {
    ByteBuffer getPBuffer();
}
