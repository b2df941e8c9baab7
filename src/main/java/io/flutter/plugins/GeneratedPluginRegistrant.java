/*
 * Each registerWith call adds a new MeetingPlugin to the given engine's plugin registry, so every
 * engine gets its own plugin object.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin registrant, in the form that Flutter's tool writes: the Flutter engine calls
 * registerWith to attach the app's one plugin, MeetingPlugin.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new org.lh2015.meeting_plugin.MeetingPlugin());
  }
}
