// Stand-in for Flutter's embedding (io.flutter.*): the engine, without Dart; its messenger is the Dart side's door.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final PluginRegistry plugins;

    /**
     * Registers no plugins, unlike Flutter's engine, which does so by default; here only
     * configureFlutterEngine does.
     */
    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), binaryMessenger, platformViewRegistry));
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }
}
