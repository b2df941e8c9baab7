/*
 * Mutable holder for video capture and encode settings. Each getter returns its field exactly as
 * the matching setter last stored it. Nothing validates, clamps or converts a value, so callers
 * that read these settings must do any range checks.
 */
package org.lh2015.meeting.conf.defines;

// Video Configurations
public final class VideoConfig
{
    // Video capture format
    private VideoFormat capture_format = null;
    // Video capture rotation
    private int capture_rotation = 0;
    // Video capture image mirror X
    private boolean capture_mirror_xaxis = false;
    // Video capture image mirror Y
    private boolean capture_mirror_yaxis = false;

    // Video encode format
    private int encode_width = 352;
    /**
     * With the width default of 352, a new config encodes 352 by 288 frames at 15 frames per
     * second with quality 80. The setters accept any int, including zero or negative values.
     */
    private int encode_height = 288;

    private int encode_fps = 15;
    private int encode_quality = 80;
    // "I frame" interval
    private int frame_interval = 100;

    /**
     * Returns null until setCaptureFormat has been called, so readers must handle null.
     */
    public VideoFormat getCaptureFormat() {
        return capture_format;
    }

    public int getCaptureRotation() {
        return capture_rotation;
    }

    public int getEncodeFrameRate() {
        return encode_fps;
    }

    public int getEncodeHeight() {
        return encode_height;
    }

    public int getEncodeQuality() {
        return encode_quality;
    }

    public int getEncodeWidth() {
        return encode_width;
    }

    // "I frame" interval.
    public int getKeyFrameInterval() {
        // Returns the default of 100 until setKeyFrameInterval changes it.
        return frame_interval;
    }

    public boolean isCaptureMirrorXaxis() {
        return capture_mirror_xaxis;
    }

    public boolean isCaptureMirrorYaxis() {
        return capture_mirror_yaxis;
    }

    public void setCaptureFormat(VideoFormat format) {
        capture_format = format;
    }

    public void setCaptureMirrorXaxis(boolean enabled) {
        capture_mirror_xaxis = enabled;
    }

    public void setCaptureMirrorYaxis(boolean enabled) {
        capture_mirror_yaxis = enabled;
    }

    public void setCaptureRotation(int rotation) {
        // Any int is kept as given; nothing here limits it to a multiple of 90 or wraps it into a
        // range.
        capture_rotation = rotation;
    }

    public void setEncodeFrameRate(int fps) {
        encode_fps = fps;
    }

    public void setEncodeHeight(int height) {
        encode_height = height;
    }

    public void setEncodeQuality(int quality) {
        encode_quality = quality;
    }

    public void setEncodeWidth(int width) {
        encode_width = width;
    }

    // "I frame" interval.
    public void setKeyFrameInterval(int millisecond) {
        // The number is stored unchanged and comes back as is from getKeyFrameInterval.
        frame_interval = millisecond;
    }
}
