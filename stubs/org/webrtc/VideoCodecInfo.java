// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * A video codec by its name (VP8, VP9, H264).
 */
public class VideoCodecInfo {
  public final String name;

  /**
   * Only a name is kept here, whereas WebRTC's VideoCodecInfo also carries a params map, such as
   * H264 profile settings.
   */
  public VideoCodecInfo(String name) {
    this.name = name;
  }

  /** The codecs that MediaCodecList offers encoders, or decoders, for; each listed once. */
  static VideoCodecInfo[] mediaCodecs(boolean encoders) {
    final String[][] types = {
        {"VP8", "video/x-vnd.on2.vp8"}, {"VP9", "video/x-vnd.on2.vp9"}, {"H264", "video/avc"}};
    final List<VideoCodecInfo> codecs = new ArrayList<>();
    for (String[] type : types) {
      search:
      for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
        if (info.isEncoder() != encoders) {
          continue;
        }
        for (String mimeType : info.getSupportedTypes()) {
          if (mimeType.equalsIgnoreCase(type[1])) {
            codecs.add(new VideoCodecInfo(type[0]));
            break search;
          }
        }
      }
    }
    return codecs.toArray(new VideoCodecInfo[0]);
  }
}
