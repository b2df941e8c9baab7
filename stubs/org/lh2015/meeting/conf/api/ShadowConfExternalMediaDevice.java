// Stand-in for the native library "meeting": ConfExternalMediaDevice's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.lh2015.engine.Jni;
import org.lh2015.meeting.conf.defines.ExternalDevice;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Adding a device gives its id (from 1) and tells onAddExternalDevice; removing it tells
 * onRemoveExternalDevice. Each device keeps the routes and flags set on it (local exports, net
 * renders, allow/disable); a request about an unknown device, or undoing a route never set, answers
 * 1. Video data given from the client comes back through the local export started for that device:
 * raw data as an I420 frame, encoded data as an encoded frame. What reaches the net, what comes
 * from it (net devices, remote exports, listening) and voice data stays silent: that needs a server.
 */
@Implements(ConfExternalMediaDevice.class)
public class ShadowConfExternalMediaDevice {
    @RealObject
    private ConfExternalMediaDevice real;
    private final HashMap<Integer, ExternalDevice> devices = new HashMap<>();
    private final HashMap<Integer, HashSet<String>> routes = new HashMap<>();
    private final HashSet<Integer> fromClient = new HashSet<>();
    private final HashSet<String> remoteExports = new HashSet<>();
    private int lastId;

    private int add(ExternalDevice aDevice, boolean client) {
        if (aDevice == null) {
            return -1;
        }
        int id = ++lastId;
        devices.put(id, aDevice);
        routes.put(id, new HashSet<>());
        if (client) {
            fromClient.add(id);
        }
        Jni.callback(real, "onAddExternalDevice", aDevice);
        return id;
    }

    /** Sets (or, with on false, clears) a route or flag of a known device; 1 when the device is unknown. */
    private int set(int deviceId, String route, boolean on) {
        HashSet<String> set = routes.get(deviceId);
        if (set == null) {
            return 1;
        }
        if (on) {
            set.add(route);
        } else {
            set.remove(route);
        }
        return 0;
    }

    /** Undoes a route that was set; 1 when the device is unknown or the route never set. */
    private int unset(int deviceId, String route) {
        HashSet<String> set = routes.get(deviceId);
        return set != null && set.remove(route) ? 0 : 1;
    }

    private boolean exports(int deviceId, String export) {
        return fromClient.contains(deviceId) && routes.get(deviceId).contains(export);
    }

    @Implementation
    protected int jniaddExternalDeviceFromClient(ExternalDevice aDevice, boolean autoPostCaptureData) {
        return add(aDevice, true);
    }

    @Implementation
    protected int jniaddExternalDeviceFromNet(ExternalDevice aDevice, boolean autoRender,
            boolean autoPostEncodedVoiceFrame, boolean autoPostEncodedVideoFrame) {
        return add(aDevice, false);
    }

    @Implementation
    protected int jniremoveExternalDevice(int deviceId) {
        ExternalDevice device = devices.remove(deviceId);
        if (device == null) {
            return 1;
        }
        routes.remove(deviceId);
        fromClient.remove(deviceId);
        Jni.callback(real, "onRemoveExternalDevice", device);
        return 0;
    }

    @Implementation
    protected int jnistartExportLocalVideoEncodedFrame(int deviceId) {
        return set(deviceId, "exportEncoded", true);
    }

    @Implementation
    protected int jnistopExportLocalVideoEncodedFrame(int deviceId) {
        return unset(deviceId, "exportEncoded");
    }

    @Implementation
    protected int jnistartExportLocalVideoI420Frame(int deviceId) {
        return set(deviceId, "exportI420", true);
    }

    @Implementation
    protected int jnistopExportLocalVideoI420Frame(int deviceId) {
        return unset(deviceId, "exportI420");
    }

    /** Raw data is an I420 frame of that size, its planes packed one after another. */
    @Implementation
    protected int jniincomingVideoCaptureDeviceRAWDataFromClient(int deviceId, byte[] data, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int ySize = width * height;
        int chromaSize = chromaWidth * ((height + 1) / 2);
        if (!fromClient.contains(deviceId) || data == null || width <= 0 || height <= 0 || data.length < ySize + 2 * chromaSize) {
            return 1;
        }
        if (exports(deviceId, "exportI420")) {
            byte[] y = Arrays.copyOfRange(data, 0, ySize);
            byte[] u = Arrays.copyOfRange(data, ySize, ySize + chromaSize);
            byte[] v = Arrays.copyOfRange(data, ySize + chromaSize, ySize + 2 * chromaSize);
            Jni.callback(real, "onIncomingLocalVideoI420Frame", deviceId, y, width, u, chromaWidth, v, chromaWidth, width, height);
        }
        return 0;
    }

    @Implementation
    protected int jniincomingVideoCaptureDeviceEncodedDataFromClient(int deviceId, byte[] data, boolean isKeyFrame) {
        if (!fromClient.contains(deviceId) || data == null) {
            return 1;
        }
        if (exports(deviceId, "exportEncoded")) {
            Jni.callback(real, "onIncomingLocalVideoEncodedFrame", deviceId, data.clone(), isKeyFrame);
        }
        return 0;
    }

    @Implementation
    protected int jniincomingVoiceCaptureDeviceEncodedDataFromClient(int deviceId, byte[] data, int codecType) {
        return fromClient.contains(deviceId) && data != null ? 0 : 1;
    }

    @Implementation
    protected int jniincomingVoiceCaptureDeviceRAWDataFromClient(int deviceId, byte[] data) {
        return fromClient.contains(deviceId) && data != null ? 0 : 1;
    }

    @Implementation
    protected int jniaddLocalVideoToNetRender(int deviceId, int videoCaptureDeviceIndex) {
        return set(deviceId, "localVideo " + videoCaptureDeviceIndex, true);
    }

    @Implementation
    protected int jniremoveLocalVideoToNetRender(int deviceId, int videoCaptureDeviceIndex) {
        return unset(deviceId, "localVideo " + videoCaptureDeviceIndex);
    }

    @Implementation
    protected int jniaddLocalVoiceToNetRender(int deviceId) {
        return set(deviceId, "localVoice", true);
    }

    @Implementation
    protected int jniremoveLocalVoiceToNetRender(int deviceId) {
        return unset(deviceId, "localVoice");
    }

    @Implementation
    protected int jniaddRemoteVideoToNetRender(int deviceId, String serverAddress, int serverPort) {
        return set(deviceId, "remoteVideo " + serverAddress + ":" + serverPort, true);
    }

    @Implementation
    protected int jniremoveRemoteVideoToNetRender(int deviceId, String serverAddress, int serverPort) {
        return unset(deviceId, "remoteVideo " + serverAddress + ":" + serverPort);
    }

    @Implementation
    protected int jniaddRemoteVoiceToNetRender(int deviceId, String serverAddress) {
        return set(deviceId, "remoteVoice " + serverAddress, true);
    }

    @Implementation
    protected int jniremoveRemoteVoiceToNetRender(int deviceId, String serverAddress) {
        return unset(deviceId, "remoteVoice " + serverAddress);
    }

    @Implementation
    protected int jniallowVideosToNetRender(int deviceId) {
        return set(deviceId, "videos", true);
    }

    @Implementation
    protected int jnidisableVideosToNetRender(int deviceId) {
        return set(deviceId, "videos", false);
    }

    @Implementation
    protected int jniallowVoicesToNetRender(int deviceId) {
        return set(deviceId, "voices", true);
    }

    @Implementation
    protected int jnidisableVoicesToNetRender(int deviceId) {
        return set(deviceId, "voices", false);
    }

    @Implementation
    protected int jniallowRemoteVideosToNetRender(int deviceId) {
        return set(deviceId, "remoteVideos", true);
    }

    @Implementation
    protected int jnidisableRemoteVideosToNetRender(int deviceId) {
        return set(deviceId, "remoteVideos", false);
    }

    @Implementation
    protected int jniallowRemoteVoicesToNetRender(int deviceId) {
        return set(deviceId, "remoteVoices", true);
    }

    @Implementation
    protected int jnidisableRemoteVoicesToNetRender(int deviceId) {
        return set(deviceId, "remoteVoices", false);
    }

    /** Remote frames come from the server at that address: none here. */
    @Implementation
    protected int jnistartExportRemoteVideoEncodedFrame(String serverAddress, int serverPort) {
        remoteExports.add("encoded " + serverAddress + ":" + serverPort);
        return 0;
    }

    @Implementation
    protected int jnistopExportRemoteVideoEncodedFrame(String serverAddress, int serverPort) {
        return remoteExports.remove("encoded " + serverAddress + ":" + serverPort) ? 0 : 1;
    }

    @Implementation
    protected int jnistartExportRemoteVideoI420Frame(String serverAddress, int serverPort) {
        remoteExports.add("I420 " + serverAddress + ":" + serverPort);
        return 0;
    }

    @Implementation
    protected int jnistopExportRemoteVideoI420Frame(String serverAddress, int serverPort) {
        return remoteExports.remove("I420 " + serverAddress + ":" + serverPort) ? 0 : 1;
    }

    /** Listens on a multicast group for net devices, which only other hosts announce; 1 for an address that isn't multicast. */
    @Implementation
    protected int jnilisten(String group, String multicastAddress, int multicastPort) {
        try {
            boolean multicast = multicastAddress != null && InetAddress.getByName(multicastAddress).isMulticastAddress();
            return multicast && multicastPort > 0 && multicastPort <= 65535 ? 0 : 1;
        } catch (UnknownHostException e) {
            return 1;
        }
    }
}
