// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * Runs work on a handler's thread.
 */
public class ThreadUtils {
  /**
   * Runs the runnable on the handler's thread ahead of everything queued there, and waits for it
   * without giving up on interrupts; the interrupt is restored afterwards. Its exception is
   * rethrown here.
   */
  public static void invokeAtFrontUninterruptibly(final Handler handler, final Runnable runnable) {
    if (handler.getLooper().getThread() == Thread.currentThread()) {
      runnable.run();
      return;
    }
    final RuntimeException[] thrown = new RuntimeException[1];
    final CountDownLatch done = new CountDownLatch(1);
    handler.postAtFrontOfQueue(() -> {
      try {
        runnable.run();
      } catch (RuntimeException e) {
        thrown[0] = e;
      } finally {
        done.countDown();
      }
    });
    boolean interrupted = false;
    while (true) {
      try {
        done.await();
        break;
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    // Rethrows the runnable's own exception, whereas WebRTC wraps it in a new RuntimeException
    // whose stack trace joins both threads' traces.
    if (thrown[0] != null) {
      throw thrown[0];
    }
  }
}
