/*
 * Wraps a native external-media-device engine. Its public methods register client-fed or network
 * devices, route local and remote audio and video to network renderers, switch bulk rendering on
 * and off, push captured frames in, and start or stop frame export. Each returns the native int
 * result unchanged, documented as 0 on success. The addNet* and addRAWData* helpers fill an
 * ExternalDevice with fixed codes and then go through addExternalDeviceFromNet. Events flow the
 * other way through the package-private on* methods, which forward to the single Listener given to
 * setListener and drop the event while none is set.
 */
package org.lh2015.meeting.conf.api;

import org.lh2015.meeting.conf.defines.ExternalDevice;

public class ConfExternalMediaDevice {

	private long nativeConfExternalMediaDevice = 0;// 访问底层对象（例如c または c++ ） 的地址。这里取0
	/**
	 * The only event sink, replaced as a whole by setListener; while it is null every callback
	 * below silently discards its event.
	 */
	private Listener mListener;

	/**
	 * Hands the caller-filled ExternalDevice and the flag straight to native code, unlike the
	 * addNet* helpers below, which preset the device fields themselves.
	 */
	public int addExternalDeviceFromClient(ExternalDevice aDevice, boolean autoPostCaptureData) {
		return jniaddExternalDeviceFromClient(aDevice, autoPostCaptureData);
	}

	public int addExternalDeviceFromNet(ExternalDevice aDevice, boolean autoRender,
			boolean autoPostEncodedVoiceFrame, boolean autoPostEncodedVideoFrame) {
		return jniaddExternalDeviceFromNet(aDevice, autoRender, autoPostEncodedVoiceFrame, autoPostEncodedVideoFrame);
	}

	public int addLocalVideoToNetRender(int deviceId, int videoCaptureDeviceIndex) {
		return jniaddLocalVideoToNetRender(deviceId, videoCaptureDeviceIndex);
	}

	public int addLocalVoiceToNetRender(int deviceId) {
		return jniaddLocalVoiceToNetRender(deviceId);
	}

	/**
	 * Presets device type 2, camera type 0 and video codec type 0, and turns all three automatic
	 * flags off; e.g. name "A" and port 5000 give one ExternalDevice {type 2, name A, port 5000}
	 * passed to addExternalDeviceFromNet(device, false, false, false).
	 */
	public int addNetVideoRenderDevice(String deviceName, String serverAddress, int serverPort) {
		ExternalDevice aDevice = new ExternalDevice();
		aDevice.setDeviceType(2);
		aDevice.setName(deviceName);
		aDevice.setServerAddress(serverAddress);
		aDevice.setServerPort(serverPort);
		aDevice.setCameraType(0);
		aDevice.setVideoCodecType(0);
		return addExternalDeviceFromNet(aDevice, false, false, false);
	}

	/**
	 * Same pattern for a voice render device: type 3, voice codec type -1 and voice type 0, with
	 * all three flags false.
	 */
	public int addNetVoiceRenderDevice(String deviceName, String serverAddress, int serverPort) {
		ExternalDevice aDevice = new ExternalDevice();
		aDevice.setDeviceType(3);
		aDevice.setName(deviceName);
		aDevice.setServerAddress(serverAddress);
		aDevice.setServerPort(serverPort);
		aDevice.setVoiceCodecType(-1);
		aDevice.setVoiceType(0);
		return addExternalDeviceFromNet(aDevice, false, false, false);
	}

	/**
	 * Builds a type 1 device carrying the caller's sample rate and channel count; autoRender
	 * becomes the first flag, the encoded-voice flag is fixed to false, and autoCapture fills the
	 * third slot.
	 */
	public int addRAWDataNetVoiceInputDevice(String deviceName, String serverAddress, int serverPort,
			boolean autoRender, int captureSampleRates, int captureChannels, boolean autoCapture) {

		ExternalDevice aDevice = new ExternalDevice();
		aDevice.setDeviceType(1);
		aDevice.setName(deviceName);
		aDevice.setServerAddress(serverAddress);
		aDevice.setServerPort(serverPort);
		aDevice.setAudioChannels(captureChannels);
		aDevice.setAudioSampleRate(captureSampleRates);
		aDevice.setVideoCodecType(6);
		aDevice.setVoiceType(0);

		return addExternalDeviceFromNet(aDevice, autoRender, false, autoCapture);
	}

	/**
	 * 将远程设备，以视频的形式添加到网络渲染设备上
	 * 
	 * @param deviceId
	 * @param serverAddress
	 * @param serverPort
	 * @return 0 表示添加成功
	 */
	public int addRemoteVideoToNetRender(int deviceId, String serverAddress, int serverPort) {
		return jniaddRemoteVideoToNetRender(deviceId, serverAddress, serverPort);
	}

	/**
	 * 将远程设备，以语音的形式渲染到网络上
	 * 
	 * @param deviceId
	 * @param serverAddress
	 * @return 0 表示添加成功
	 */
	public int addRemoteVoiceToNetRender(int deviceId, String serverAddress) {
		return jniaddRemoteVoiceToNetRender(deviceId, serverAddress);
	}

	/**
	 * 使远程所有设备以视频的形式渲染到网络上
	 * 
	 * @param deviceId
	 * @return 0 表示允许成功
	 */
	public int allowRemoteVideosToNetRender(int deviceId) {
		return jniallowRemoteVideosToNetRender(deviceId);
	}

	/**
	 * 使远程所有设备以语音的形式渲染到网络上
	 * 
	 * @param deviceId
	 * @return 0 表示允许成功
	 */
	public int allowRemoteVoicesToNetRender(int deviceId) {
		return jniallowRemoteVoicesToNetRender(deviceId);
	}

	/**
	 * 使所有本地设备以视频的形式渲染到网络上(前提本地该设备支持)
	 * 
	 * @param deviceId
	 * @return 0 表示允许成功
	 */
	public int allowVideosToNetRender(int deviceId) {
		return jniallowVideosToNetRender(deviceId);
	}

	/**
	 * 使所有本地设备以语音的形式渲染到网络上
	 * 
	 * @param deviceId
	 * @return 0 表示允许成功
	 */
	public int allowVoicesToNetRender(int deviceId) {
		return jniallowVoicesToNetRender(deviceId);
	}

	/**
	 * 禁止远程所有视频的形式渲染到网络上
	 * 
	 * @param deviceId
	 * @return 0 表示禁止成功
	 */
	public int disableRemoteVideosToNetRender(int deviceId) {
		return jnidisableRemoteVideosToNetRender(deviceId);
	}

	/**
	 * 禁止远程所有语音的形式渲染到网络上
	 * 
	 * @param deviceId
	 * @return 0 表示禁止成功
	 */
	public int disableRemoteVoicesToNetRender(int deviceId) {
		return jnidisableRemoteVoicesToNetRender(deviceId);
	}

	/**
	 * Counterpart of allowVideosToNetRender for local video and, like the other switches, forwards
	 * only deviceId.
	 */
	public int disableVideosToNetRender(int deviceId) {
		return jnidisableVideosToNetRender(deviceId);
	}

	/**
	 * Counterpart of allowVoicesToNetRender for local voice.
	 */
	public int disableVoicesToNetRender(int deviceId) {
		return jnidisableVoicesToNetRender(deviceId);
	}

	/**
	 * 输入客户端采集设备经过编码的视频数据
	 * 
	 * @param deviceId
	 * @param data
	 * @param isKeyFrame
	 * @return 0 表示输入成功
	 */
	public int incomingVideoCaptureDeviceEncodedDataFromClient(int deviceId, byte[] data, boolean isKeyFrame) {
		// The byte array and key-frame flag reach native code as given; the Java side checks
		// neither length nor null.
		return jniincomingVideoCaptureDeviceEncodedDataFromClient(deviceId, data, isKeyFrame);
	}

	/**
	 * 输入客户端采集设备的原始视频数据
	 * 
	 * @param deviceId
	 * @param data
	 * @param width
	 * @param height
	 * @return 0 表示输入成功
	 */
	public int incomingVideoCaptureDeviceRAWDataFromClient(int deviceId, byte[] data, int width, int height) {
		// width and height describe the raw frame held in data, and nothing here compares them
		// with data.length.
		return jniincomingVideoCaptureDeviceRAWDataFromClient(deviceId, data, width, height);
	}

	/**
	 * 输入客户端采集设备经过编码的语音数据
	 * 
	 * @param deviceId
	 * @param data
	 * @param codecType
	 * @return 0 表示输入成功
	 */
	public int incomingVoiceCaptureDeviceEncodedDataFromClient(int deviceId, byte[] data, int codecType) {
		// codecType travels with each encoded voice buffer, with no validation in Java.
		return jniincomingVoiceCaptureDeviceEncodedDataFromClient(deviceId, data, codecType);
	}

	/**
	 * 输入设备原始语音数据
	 * 
	 * @param deviceId
	 * @param data
	 * @return 0 表示输入成功
	 */
	public int incomingVoiceCaptureDeviceRAWDataFromClient(int deviceId, byte[] data) {
		// Unlike the raw video call, no format parameters travel with these bytes.
		return jniincomingVoiceCaptureDeviceRAWDataFromClient(deviceId, data);
	}

	/**
	 * Listen Net Device
	 * 
	 * @param group
	 *            : Listen Device
	 * @param multicastAddress
	 *            : Multicast Address
	 * @param multicastPort
	 *            : Multicast port
	 * @return 0 表示监听开启成功
	 */
	public int listen(String group, String multicastAddress, int multicastPort) {
		return jnilisten(group, multicastAddress, multicastPort);
	}

	/**
	 * 底层回调：添加外部设备
	 * 
	 * @param aDevice
	 */
	void onAddExternalDevice(ExternalDevice aDevice) {
		// The same guard appears in every callback. An event arriving with no listener is dropped,
		// not queued, so a listener set later never sees earlier additions.
		if (mListener != null) {
			mListener.onAddExternalDevice(aDevice);
		}
	}

	/**
	 * Local frame events are keyed by deviceId, while the remote ones below are keyed by
	 * deviceName.
	 */
	void onIncomingLocalVideoEncodedFrame(int deviceId, byte[] encodedData, boolean isKeyframe) {
		if (mListener != null) {
			mListener.onIncomingLocalVideoEncodedFrame(deviceId, encodedData, isKeyframe);
		}
	}

	/**
	 * The frame arrives as separate Y, U and V planes, each with its own row stride. In I420 the
	 * chroma planes are half size in both directions, so for 640x480 the Y plane holds 640x480
	 * samples and U and V hold 320x240 each, with rows spaced by their strides.
	 */
	void onIncomingLocalVideoI420Frame(int deviceId, byte[] y, int y_stride, byte[] u, int u_stride, byte[] v,
			int v_stride, int width, int height) {
		if (mListener != null) {
			mListener.onIncomingLocalVideoI420Frame(deviceId, y, y_stride, u, u_stride, v, v_stride, width, height);
		}
	}

	/**
	 * videoSize is passed on beside videoData unchanged; nothing here relates it to
	 * videoData.length.
	 */
	void onIncomingRemoteVideoEncodedFrame(String deviceName, int videoSize, byte[] videoData, boolean isKeyframe) {
		if (mListener != null) {
			mListener.onIncomingRemoteVideoEncodedFrame(deviceName, videoSize, videoData, isKeyframe);
		}
	}

	/**
	 * Same plane layout as the local I420 callback, plus the remote source's deviceName and
	 * videoSize.
	 */
	void onIncomingRemoteVideoI420Frame(String deviceName, int videoSize, byte[] y, int Y_stride, byte[] u, int u_stride,
			byte[] v, int v_stride, int width, int height) {
		if (mListener != null) {
			mListener.onIncomingRemoteVideoI420Frame(deviceName, videoSize, y, Y_stride, u, u_stride, v, v_stride, width,
					height);
		}
	}

	/**
	 * Mirror of onAddExternalDevice, with the same null-listener guard.
	 */
	void onRemoveExternalDevice(ExternalDevice aDevice) {
		if (mListener != null) {
			mListener.onRemoveExternalDevice(aDevice);
		}
	}

	/**
	 * removeExternalDevice
	 * 
	 * @param deviceId
	 * @return 0 表示成功
	 */
	public int removeExternalDevice(int deviceId) {
		// Takes the deviceId rather than the ExternalDevice object that was used when adding.
		return jniremoveExternalDevice(deviceId);
	}

	/**
	 * 停止将本地设备以视频的形式渲染到网络上
	 * 
	 * @param deviceId
	 * @param videoCaptureDeviceIndex
	 * @return 0 表示移除成功
	 */
	public int removeLocalVideoToNetRender(int deviceId, int videoCaptureDeviceIndex) {
		// Pairs with addLocalVideoToNetRender and takes the same deviceId and capture index.
		return jniremoveLocalVideoToNetRender(deviceId, videoCaptureDeviceIndex);
	}

	/**
	 * 停止将本地设备以语音的形式渲染到网络上
	 * 
	 * @param deviceId
	 * @return 0 表示移除成功
	 */
	public int removeLocalVoiceToNetRender(int deviceId) {
		return jniremoveLocalVoiceToNetRender(deviceId);
	}

	/**
	 * 将远程设备，以视频的形式从网络渲染设备上移除
	 * 
	 * @param deviceId
	 * @param serverAddress
	 * @param serverPort
	 * @return 0 表示移除成功
	 */
	public int removeRemoteVideoToNetRender(int deviceId, String serverAddress, int serverPort) {
		// Pairs with addRemoteVideoToNetRender and takes the same address and port.
		return jniremoveRemoteVideoToNetRender(deviceId, serverAddress, serverPort);
	}

	/**
	 * 将远程设备，以语音的形式从网络渲染设备上移除
	 * 
	 * @param deviceId
	 * @param serverAddress
	 * @return 0 表示移除成功
	 */
	public int removeRemoteVoiceToNetRender(int deviceId, String serverAddress) {
		return jniremoveRemoteVoiceToNetRender(deviceId, serverAddress);
	}

	/**
	 * Replaces any earlier listener; passing null stops delivery of all six event types.
	 */
	public void setListener(Listener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 开启本地设备的视频帧输出，只输出经过编码的视频帧
	 * 
	 * @param deviceId
	 * @return 0 表示开启成功
	 */
	public int startExportLocalVideoEncodedFrame(int deviceId) {
		// Local export is started per deviceId, while the remote export calls below are keyed by
		// server address and port.
		return jnistartExportLocalVideoEncodedFrame(deviceId);
	}

	/**
	 * 开启本地设备的视频帧输出，只输出I420 YUV 原始数据
	 * 
	 * @param deviceId
	 * @return 0 表示开启成功
	 */
	public int startExportLocalVideoI420Frame(int deviceId) {
		return jnistartExportLocalVideoI420Frame(deviceId);
	}

	/**
	 * 开启远程设备的视频帧输出，只输出经过编码的视频帧
	 * 
	 * @param serverAddress
	 * @param serverPort
	 * @return 0 表示开启成功
	 */
	public int startExportRemoteVideoEncodedFrame(String serverAddress, int serverPort) {
		return jnistartExportRemoteVideoEncodedFrame(serverAddress, serverPort);
	}

	/**
	 * 开启远程设备的视频帧输出，只输出I420 YUV 原始数据
	 * 
	 * @param serverAddress
	 * @param serverPort
	 * @return 0 表示开启成功
	 */
	public int startExportRemoteVideoI420Frame(String serverAddress, int serverPort) {
		return jnistartExportRemoteVideoI420Frame(serverAddress, serverPort);
	}

	/**
	 * 关闭本地设备的视频帧输出，只输出经过编码的视频帧
	 * 
	 * @param deviceId
	 */
	public int stopExportLocalVideoEncodedFrame(int deviceId) {
		// Returns the native code, like the start call it pairs with.
		return jnistopExportLocalVideoEncodedFrame(deviceId);
	}

	/**
	 * 关闭本地设备的视频帧输出，只输出I420 YUV 原始数据
	 * 
	 * @param deviceId
	 */
	public int stopExportLocalVideoI420Frame(int deviceId) {
		return jnistopExportLocalVideoI420Frame(deviceId);
	}

	/**
	 * 关闭远程设备的视频帧输出，只输出经过编码的视频帧
	 * 
	 * @param serverAddress
	 * @param serverPort
	 */
	public int stopExportRemoteVideoEncodedFrame(String serverAddress, int serverPort) {
		return jnistopExportRemoteVideoEncodedFrame(serverAddress, serverPort);
	}

	/**
	 * 关闭远程设备的视频帧输出，只输出I420 YUV 原始数据
	 * 
	 * @param serverAddress
	 * @param serverPort
	 */
	public int stopExportRemoteVideoI420Frame(String serverAddress, int serverPort) {
		return jnistopExportRemoteVideoI420Frame(serverAddress, serverPort);
	}

	/**
	 * Implemented by the caller to receive the six events forwarded by the on* methods above, with
	 * arguments exactly as native code supplied them.
	 */
	public interface Listener {
		public void onAddExternalDevice(ExternalDevice aDevice);

		public void onIncomingLocalVideoEncodedFrame(int deviceId, byte[] encodedData, boolean isKeyframe);

		public void onIncomingLocalVideoI420Frame(int deviceId, byte[] y, int y_stride, byte[] u, int u_stride, byte[] v,
				int v_stride, int width, int height);

		public void onIncomingRemoteVideoEncodedFrame(String deviceName, int videoSize, byte[] videoData,
				boolean isKeyframe);

		public void onIncomingRemoteVideoI420Frame(String deviceName, int videoSize, byte[] y, int Y_stride, byte[] u,
				int u_stride, byte[] v, int v_stride, int width, int height);

		public void onRemoveExternalDevice(ExternalDevice aDevice);
	}

	/**
	 * Native entry points. Every public pass-through method above calls exactly one of these with
	 * its arguments unchanged and returns its int.
	 */
	private native int jniaddExternalDeviceFromClient(ExternalDevice aDevice, boolean autoPostCaptureData);

	private native int jniaddExternalDeviceFromNet(ExternalDevice aDevice, boolean autoRender,
			boolean autoPostEncodedVoiceFrame, boolean autoPostEncodedVideoFrame);

	private native int jniaddLocalVideoToNetRender(int deviceId, int videoCaptureDeviceIndex);

	private native int jniaddLocalVoiceToNetRender(int deviceId);

	private native int jniaddRemoteVideoToNetRender(int deviceId, String serverAddress, int serverPort);

	private native int jniaddRemoteVoiceToNetRender(int deviceId, String serverAddress);

	private native int jniallowRemoteVideosToNetRender(int deviceId);

	private native int jniallowRemoteVoicesToNetRender(int deviceId);

	private native int jniallowVideosToNetRender(int deviceId);

	private native int jniallowVoicesToNetRender(int deviceId);

	private native int jnidisableRemoteVideosToNetRender(int deviceId);

	private native int jnidisableRemoteVoicesToNetRender(int deviceId);

	private native int jnidisableVideosToNetRender(int deviceId);

	private native int jnidisableVoicesToNetRender(int deviceId);

	private native int jniincomingVideoCaptureDeviceEncodedDataFromClient(int deviceId, byte[] data,
			boolean isKeyFrame);

	private native int jniincomingVideoCaptureDeviceRAWDataFromClient(int deviceId, byte[] data, int width, int height);

	private native int jniincomingVoiceCaptureDeviceEncodedDataFromClient(int deviceId, byte[] data, int codecType);

	private native int jniincomingVoiceCaptureDeviceRAWDataFromClient(int deviceId, byte[] data);

	private native int jnilisten(String group, String multicastAddress, int multicastPort);

	private native int jniremoveExternalDevice(int deviceId);

	private native int jniremoveLocalVideoToNetRender(int deviceId, int videoCaptureDeviceIndex);

	private native int jniremoveLocalVoiceToNetRender(int deviceId);

	private native int jniremoveRemoteVideoToNetRender(int deviceId, String serverAddress, int serverPort);

	private native int jniremoveRemoteVoiceToNetRender(int deviceId, String serverAddress);

	private native int jnistartExportLocalVideoEncodedFrame(int deviceId);

	private native int jnistartExportLocalVideoI420Frame(int deviceId);

	private native int jnistartExportRemoteVideoEncodedFrame(String serverAddress, int serverPort);

	private native int jnistartExportRemoteVideoI420Frame(String serverAddress, int serverPort);

	private native int jnistopExportLocalVideoEncodedFrame(int deviceId);

	private native int jnistopExportLocalVideoI420Frame(int deviceId);

	private native int jnistopExportRemoteVideoEncodedFrame(String serverAddress, int serverPort);

	private native int jnistopExportRemoteVideoI420Frame(String serverAddress, int serverPort);

}
