// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.graphics.Point;
import android.view.View;

/**
 * What renderers share: scaling types and the layout measure that applies them.
 */
public class RendererCommon {
  /** Events a renderer reports to whoever passed them to init. */
  public interface RendererEvents {}

  /** The order matters: callers map indices onto these ordinals (0 fit, 1 fill, 2 balanced). */
  public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

  /**
   * Measures a view that shows frames. FILL takes all the room it is given; FIT and BALANCED take
   * the largest box with the frame's aspect ratio. An exact spec keeps its size.
   */
  public static class VideoLayoutMeasure {
    private ScalingType scalingType = ScalingType.SCALE_ASPECT_FIT;

    public void setScalingType(ScalingType scalingType) {
      this.scalingType = scalingType;
    }

    public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
      final int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
      final int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
      if (frameWidth == 0 || frameHeight == 0 || scalingType == ScalingType.SCALE_ASPECT_FILL) {
        return new Point(maxWidth, maxHeight);
      }
      // BALANCED is sized as FIT here; upstream WebRTC lets BALANCED crop, keeping at least 56.25%
      // of the frame visible, so its box can be larger than FIT's.
      final float frameAspectRatio = frameWidth / (float) frameHeight;
      final Point size = new Point(maxWidth, Math.round(maxWidth / frameAspectRatio));
      if (size.y > maxHeight) {
        size.set(Math.round(maxHeight * frameAspectRatio), maxHeight);
      }
      if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
        size.x = maxWidth;
      }
      if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
        size.y = maxHeight;
      }
      return size;
    }
  }
}
