// Stand-in for Flutter's embedding (io.flutter.*): the engine's plugin registry, called members only.
package io.flutter.embedding.engine.plugins;

import java.util.HashMap;

public class PluginRegistry {
    private final HashMap<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new HashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** Attaches the plugin to the engine; a plugin of a class already added is not added again. */
    public void add(FlutterPlugin plugin) {
        if (plugins.containsKey(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        // Only onAttachedToEngine runs; Flutter's registry also hands an attached activity to
        // ActivityAware plugins.
        plugin.onAttachedToEngine(binding);
    }

    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }
}
