package org.lh2015.meeting.conf.defines;

/**
 * Only code in this package can read or set max_framerate, as there are no accessors.
 */
public class VideoEncodeLimits
{
    // The video max encode frames per second
    int max_framerate;
}
