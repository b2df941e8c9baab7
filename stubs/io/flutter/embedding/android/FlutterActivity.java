// Stand-in for Flutter's embedding (io.flutter.*): FlutterActivity, whose content is a plain FrameLayout for platform views.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private FrameLayout flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterView = new FrameLayout(this);
        setContentView(flutterView);
    }

    /** Registers the app's plugins through its GeneratedPluginRegistrant, as Flutter does. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class).invoke(null, flutterEngine);
        } catch (ReflectiveOperationException e) {
            // A missing or failing registrant throws here; Flutter's own embedding logs the
            // failure and goes on.
            throw new IllegalStateException(e);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Where platform views are shown. */
    public FrameLayout getFlutterView() {
        return flutterView;
    }
}
