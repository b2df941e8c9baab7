// Stand-in for Flutter's embedding (io.flutter.*): MessageCodec, called members only.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
    /** The value as the other side receives it after encoding and decoding. */
    T transfer(T message);
}
