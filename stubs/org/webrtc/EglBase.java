// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * The shared rendering context that renderers, capturers and codec factories are built with.
 * There is no EGL display here, so the context is a plain token shared by them.
 */
public interface EglBase {
  /** Identifies one EglBase's context to whoever shares it. */
  interface Context {}

  static EglBase create() {
    final Context context = new Context() {};
    return new EglBase() {
      @Override
      public Context getEglBaseContext() {
        return context;
      }

      @Override
      public void release() {
        // Nothing native was taken, so nothing is given back.
      }
    };
  }

  Context getEglBaseContext();

  void release();
}
