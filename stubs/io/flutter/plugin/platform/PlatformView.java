// Stand-in for Flutter's embedding (io.flutter.*): PlatformView, called members only.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    default void onFlutterViewAttached(View flutterView) {}

    default void onFlutterViewDetached() {}

    void dispose();

    default void onInputConnectionLocked() {}

    default void onInputConnectionUnlocked() {}
}
