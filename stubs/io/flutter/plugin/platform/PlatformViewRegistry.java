// Stand-in for Flutter's embedding (io.flutter.*): the registry of platform view factories.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;

/**
 * Flutter's PlatformViewRegistry is an interface with only registerViewFactory; createView exists
 * only here.
 */
public class PlatformViewRegistry {
    private final HashMap<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    /** Creates a view as the Dart side's platform view widget does; null for an unknown type. */
    public PlatformView createView(Context context, String viewTypeId, int viewId, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            return null;
        }
        Object args = factory.getCreateArgsCodec() == null ? null : factory.getCreateArgsCodec().transfer(creationParams);
        return factory.create(context, viewId, args);
    }
}
