/*
 * Read-only view of a video device. The constructor sets the id to 0, both type fields to -1, and
 * name and formats to null; same-package code fills in the package-private fields.
 */
package org.lh2015.meeting.conf.defines;

public class VideoDeviceDescriptor
{
    int id_device;
    int type;
    int source_type;
    DeviceName name;
    VideoFormat[] formats;

    public VideoDeviceDescriptor() {
        id_device = 0;
        type = -1;
        source_type = -1;
        name = null;
        formats = null;
    }

    public static int getTypeWithId(int deviceid)
    {
        // Takes bits 16 to 19 of the id. For example, 0x00030001 shifted right by 16 is 0x3, and
        // masking with 0xF gives 3.
        return (deviceid >> 16) & 0xF;
    }

    public int getDeviceId() {
        return id_device;
    }

    public int getDeviceSourceType() {
        return source_type;
    }

    public VideoFormat[] getFormats() {
        return formats;
    }

    public DeviceName getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
