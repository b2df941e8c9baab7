/*
 * Static fallbacks that take the decoder factory as their first argument. Neither method reads
 * that argument.
 */
package org.webrtc;

/**
 * 解码器工厂的默认实现
 */
public final class VideoDecoderFactoryDefaults {

    /**
     * Ignores both arguments.
     */
    public static void forceSoftwareCodec(VideoDecoderFactory videoDecoderFactory, boolean useHwDecoderOnly) {
    }

    /**
     * Always an empty array, so no decoder codecs are reported.
     */
    @CalledByNative
    public static VideoCodecInfo[] getSupportedCodecs(VideoDecoderFactory videoDecoderFactory) {
        return new VideoCodecInfo[0];
    }

}
