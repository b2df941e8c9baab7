// Stand-in for Flutter's embedding (io.flutter.*): the messenger between the Dart side and the plugins.
package io.flutter.plugin.common;

import java.util.HashMap;

/**
 * Keeps the handler of each named channel. The Dart side is played by whoever calls
 * {@link #invokeMethod} and {@link #listen}; values cross as Flutter's StandardMessageCodec delivers
 * them.
 */
public class BinaryMessenger {
    private final HashMap<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final HashMap<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /** Sends a method call to a channel; an unknown channel answers notImplemented, as Flutter does. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        MethodChannel.Result reply = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                result.success(StandardMessageCodec.INSTANCE.transfer(value));
            }

            @Override
            public void error(String code, String message, Object details) {
                result.error(code, message, StandardMessageCodec.INSTANCE.transfer(details));
            }

            @Override
            public void notImplemented() {
                result.notImplemented();
            }
        };
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, StandardMessageCodec.INSTANCE.transfer(arguments)), reply);
        } catch (RuntimeException e) {
            // The message is e.toString(), class name included, with no stack trace; Flutter's
            // MethodChannel sends e.getMessage() and the stack trace.
            reply.error("error", e.toString(), null);
        }
    }

    /** Listens on an event channel; false when no plugin registered it. */
    public boolean listen(String channel, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        // The arguments are always null, where Flutter passes those of the Dart listen call.
        handler.onListen(null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                sink.success(StandardMessageCodec.INSTANCE.transfer(event));
            }

            @Override
            public void error(String code, String message, Object details) {
                sink.error(code, message, StandardMessageCodec.INSTANCE.transfer(details));
            }

            @Override
            public void endOfStream() {
                sink.endOfStream();
            }
        });
        return true;
    }

    public Iterable<String> eventChannels() {
        return streamHandlers.keySet();
    }
}
