package org.webrtc;

/**
 * 解码器工厂的默认实现
 */
public final class h0_2 {

    /**
     * Ignores both arguments.
     */
    public static void a(VideoDecoderFactory videoDecoderFactory, boolean useHwDecoderOnly) {
    }

    /**
     * Always an empty array, so no decoder codecs are reported.
     */
    @CalledByNative
    public static VideoCodecInfo[] b(VideoDecoderFactory videoDecoderFactory) {
        return new VideoCodecInfo[0];
    }

}
