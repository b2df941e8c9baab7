/*
 * Multiplexes caller-visible stream ids onto the camera's hardware stream types 0, 1 and 2,
 * choosing the type from the requested resolution and sharing it among every id that maps there.
 * Public methods only post work to the single "UVC" handler thread, which alone opens and closes
 * the device, changes openedStreams and programs the encoder. Within each hardware stream, the
 * request with the lowest frame rate is current and supplies the encoder settings. startCapture
 * and sink surface changes go through resetCamera, which reopens the device and replays all
 * streams that still have ids. Frames from previewCallback are copied once and handed to every
 * observer for every id on that stream.
 */
package org.lh2015.qrtc;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.mingri.uvc.Uvc;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.webrtc.Logging;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoSink;

class UvcWrapper {
    /**
     * Every observer and every stream id of one frame receive the same buffer object; width and
     * height are the hardware stream's chosen size, not the size the id requested.
     */
    public interface OnStreamAvailableObserver {
        void onStreamAvailable(int streamId, ByteBuffer buf, int width, int height);
    }

    private static final String TAG = "UvcWrapper";
    private static final String THREAD_NAME = "UVC";

    /**
     * Guards observers_, since observers are added and removed from any thread while frames are
     * delivered on the handler thread.
     */
    private final Object observersLock = new Object();
    /**
     * Guards capturerVideoSinkSurface between the sink's surface callbacks and resetCamera on the
     * handler thread.
     */
    private final Object sinkLocker = new Object();
    private VideoSink capturerVideoSink;
    private Surface capturerVideoSinkSurface;
    /**
     * Ids start at 0 and only grow, so a closed id is never handed out again.
     */
    private int streamIdBase = 0;
    private final List<OnStreamAvailableObserver> observers_ = new ArrayList<>();
    /**
     * Surface creation and destruction for the current sink record the surface, then restart the
     * device on the handler thread, but only while capturing; callbacks from any other sink are
     * ignored.
     */
    private final VideoSink.SurfaceHolderCallback surfaceHolderCallback = new VideoSink.SurfaceHolderCallback() {
        @Override
        public void surfaceChanged(VideoSink videoSink, SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(VideoSink videoSink, SurfaceHolder holder) {
            if (capturerVideoSink == videoSink) {
                synchronized (sinkLocker) {
                    capturerVideoSinkSurface = holder.getSurface();
                }
                handler.post(() -> {
                    if (uvc != null) {
                        resetCamera();
                    }
                });
            }
        }

        @Override
        public void surfaceDestroyed(VideoSink videoSink, SurfaceHolder holder) {
            if (capturerVideoSink == videoSink) {
                synchronized (sinkLocker) {
                    capturerVideoSinkSurface = null;
                }
                handler.post(() -> {
                    if (uvc != null) {
                        resetCamera();
                    }
                });
            }
        }
    };
    /**
     * Null whenever capture is stopped; after construction it is only read or replaced on the
     * handler thread.
     */
    private Uvc uvc;
    private final Uvc.PreviewCallback previewCallback = new Uvc.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Uvc uvc) {
            // Drops frames that arrive after stopCapture or dispose cleared the device.
            if (UvcWrapper.this.uvc == null) {
                return;
            }
            // The low two bits of the first byte identify the stream type.
            byte temp = bytes[0];
            // The original first byte is kept in temp before this overwrite, so the stream type
            // below comes from the value the device sent, e.g. 0x06 gives type 2.
            bytes[0] = bytes[1] == 0 ? (byte) 0 : (byte) ~0;
            byte streamType = (byte) (temp & 3);
            Stream stream = openedStreams.get((int) streamType);
            // closeStream can leave a Stream with no ids in the map; its frames are discarded
            // here.
            if (stream == null || stream.infoList.isEmpty()) {
                return;
            }
            // Set when a stream is opened or replayed, so the first frame afterwards re-sends the
            // current bitrate and frame rate once, with the same qp rules as initStream.
            if (stream.needResetBitRate && stream.current != null) {
                stream.needResetBitRate = false;
                if (stream.current.rcMode == 2) {
                    UvcWrapper.this.uvc.setStreamBitRate(streamType, (byte) 5, stream.current.rcMode, stream.current.qp, stream.current.qp, stream.current.bitrate);
                } else {
                    UvcWrapper.this.uvc.setStreamBitRate(streamType, (byte) 5, stream.current.rcMode, (byte) 5, (byte) 51, stream.current.bitrate);
                }
                UvcWrapper.this.uvc.setStreamFrameRate(stream.streamType, stream.current.frameRate);
            }
            // A new direct buffer per frame; the rewind puts the position back to 0 after the put,
            // and the cast keeps the call bound to Buffer.rewind.
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.put(bytes);
            ((Buffer) buffer).rewind();
            // Each observer is called once per id sharing this hardware stream, so two ids on type
            // 2 give each observer two calls per frame.
            synchronized (observersLock) {
                for (OnStreamAvailableObserver observer_ : observers_) {
                    for (StreamInfo info : stream.infoList) {
                        observer_.onStreamAvailable(info.streamId, buffer, stream.size.width, stream.size.height);
                    }
                }
            }
        }
    };
    /**
     * Keyed by hardware stream type; read and changed only on the handler thread.
     */
    private final HashMap<Integer, Stream> openedStreams = new HashMap<>();
    private final HandlerThread thread = new HandlerThread(THREAD_NAME);
    private final Handler handler;
    /**
     * Read once in the constructor and used by every size choice afterwards.
     */
    private final List<Uvc.Size> sizes;

    /**
     * Opens the device only long enough to read its frame sizes, then releases it and leaves uvc
     * null, so no capture runs until startCapture.
     */
    UvcWrapper() {
        thread.start();
        handler = new Handler(thread.getLooper());
        uvc = Uvc.open(1);
        sizes = uvc.getSupportedFrameSizes();
        uvc.release();
        uvc = null;
    }

    /**
     * Clamps to 32..10240, e.g. 20000 becomes 10240 and 10 becomes 32.
     */
    private static int adjustBitrate(int oldBitrate) {
        int bitrate = oldBitrate;
        if (bitrate < 32) {
            bitrate = 32;
        } else if (bitrate > 10240) {
            bitrate = 10240;
        }
        return bitrate;
    }

    /**
     * Checks the int before the byte cast counts, so 300 gives 30 rather than the wrapped cast
     * value.
     */
    private static byte adjustFrameRate(int oldFrameRate) {
        byte frameRate = (byte) oldFrameRate;
        if (oldFrameRate < 1) {
            frameRate = 1;
        } else if (oldFrameRate > 30) {
            frameRate = 30;
        }
        return frameRate;
    }

    /**
     * Clamps to 0..51, e.g. -3 becomes 0 and 60 becomes 51.
     */
    private static byte adjustQP(int oldQp) {
        byte qp = (byte) oldQp;
        if (oldQp < 0) {
            qp = 0;
        } else if (oldQp > 51) {
            qp = 51;
        }
        return qp;
    }

    /**
     * Chooses by area: larger than type 1's size gives type 0, larger than type 2's gives type 1,
     * otherwise type 2; with 1280x720 and 640x360 available, an 800x600 request (480000) gives
     * type 1 and 640x360 itself gives type 2.
     */
    private byte getBestStreamWithVideoSize(int widthSize, int heightSize) {
        Uvc.Size size1 = getSupportVideoSize((byte) 1);
        int area = widthSize * heightSize;
        if (area > size1.width * size1.height) {
            return 0;
        }
        Uvc.Size size2 = getSupportVideoSize((byte) 2);
        if (area > size2.width * size2.height) {
            return 1;
        }
        return 2;
    }

    /**
     * Synchronized because openStream hands out ids on the caller's thread, not the handler
     * thread.
     */
    private synchronized int getNextStreamId() {
        return streamIdBase++;
    }

    /**
     * Returns -1 without touching the device once no StreamInfo is left to drive the encoder, or
     * while not capturing; resetCamera applies current when capture starts.
     */
    private int initStream(Stream stream) {
        if (stream.current == null || uvc == null) {
            return -1;
        }
        // The result is the first non-zero device status from initUvcStream, or 0.
        if (stream.current.rcMode == 2) {
            return initUvcStream(stream.streamType, stream.current.frameRate, stream.current.rcMode, stream.current.bitrate, stream.current.qp, stream.current.qp, stream.current.frameInterval);
        } else {
            return initUvcStream(stream.streamType, stream.current.frameRate, stream.current.rcMode, stream.current.bitrate, (byte) 5, (byte) 51, stream.current.frameInterval);
        }
    }

    /**
     * Applies settings in this order and returns at the first non-zero status, leaving the later
     * ones unset; the size sent is the type's chosen size, not any requested size.
     */
    private int initUvcStream(byte streamType, byte frameRate, byte rcMode, int bitrate, byte qpMin, byte qpMax, int frameInterval) {
        int ret;
        ret = uvc.setStreamEncodeType(streamType, (byte) 5);
        if (ret != 0) return ret;
        Uvc.Size size = getSupportVideoSize(streamType);
        ret = uvc.setStreamVideoSize(streamType, size);
        if (ret != 0) return ret;
        ret = uvc.setStreamFrameRate(streamType, frameRate);
        if (ret != 0) return ret;
        ret = uvc.setStreamBitRate(streamType, (byte) 5, rcMode, qpMin, qpMax, bitrate);
        if (ret != 0) return ret;
        ret = uvc.setStreamIDR(streamType, frameInterval);
        if (ret != 0) return ret;
        ret = uvc.setStreamProfile(streamType, (byte) 2, (byte) 0);
        if (ret != 0) return ret;
        return 0;
    }

    /**
     * An observer already in the list is not added twice.
     */
    public void addStreamAvailableObserver(OnStreamAvailableObserver observer) {
        synchronized (observersLock) {
            boolean exists = observers_.contains(observer);
            if (!exists) {
                observers_.add(observer);
            }
        }
    }

    /**
     * Searches every hardware stream for the id; the break straight after remove keeps the
     * for-each from stepping over the changed list. The device stream stays open and its Stream
     * record stays in the map even when empty; if no id remains, current becomes null and
     * initStream returns -1. Unknown ids do nothing.
     */
    public void closeStream(int streamId) {
        handler.post(() -> {
            boolean found = false;
            for (Stream stream : openedStreams.values()) {
                for (StreamInfo info : stream.infoList) {
                    if (info.streamId == streamId) {
                        stream.infoList.remove(info);
                        if (info == stream.current) {
                            // The remaining stream with the lowest frame rate drives the encoder.
                            StreamInfo newInfo = null;
                            // Frame rates are clamped to at most 30, so any remaining entry beats
                            // Byte.MAX_VALUE; ties keep the earliest entry in the list.
                            byte frameRate = Byte.MAX_VALUE;
                            for (StreamInfo value : stream.infoList) {
                                if (value.frameRate < frameRate) {
                                    newInfo = value;
                                    frameRate = value.frameRate;
                                }
                            }
                            stream.current = newInfo;
                            initStream(stream);
                        }
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        });
    }

    /**
     * Runs on the handler thread ahead of queued tasks and blocks the caller until it finishes;
     * quitting the looper means tasks posted later are never run.
     */
    public void dispose() {
        Logging.d(TAG, "dispose()");
        ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
            if (uvc != null) {
                Uvc camera = uvc;
                // Cleared before stopping, so the uvc checks in other tasks and in previewCallback
                // treat capture as stopped.
                uvc = null;
                camera.stopPreview();
                camera.release();
            }
            handler.getLooper().quit();
        });
    }

    /**
     * The first size seeds the choice; for types 1 and 2 an exact area match ends the scan,
     * otherwise the largest area wins, with ties keeping the earlier entry. Type 0 always gets the
     * largest size, and an empty sizes list returns null.
     */
    public Uvc.Size getSupportVideoSize(byte streamType) {
        Uvc.Size bestSize = null;
        for (int i = 0; i < sizes.size(); i++) {
            Uvc.Size e = sizes.get(i);
            if (bestSize == null) bestSize = e;
            // Type 1 prefers 1280x720, type 2 prefers 640x360; otherwise the largest size wins.
            if (streamType == 1 && e.width * e.height == 921600 || streamType == 2 && e.width * e.height == 230400) {
                bestSize = e;
                break;
            }
            if (e.width * e.height > bestSize.width * bestSize.height) {
                bestSize = e;
            }
        }
        return bestSize;
    }

    /**
     * Maps the d-pad and F11/F12 to startPtz codes; other keys, or keys while not capturing, do
     * nothing.
     */
    void onKeyDown(int keyCode) {
        handler.post(() -> {
            if (uvc != null) {
                int type = 0;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        type = 1;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        type = 2;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        type = 3;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        type = 4;
                        break;
                    case KeyEvent.KEYCODE_F11:
                        type = 14;
                        break;
                    case KeyEvent.KEYCODE_F12:
                        type = 13;
                        break;
                    default:
                        return;
                }
                uvc.startPtz((byte) type);
            }
        });
    }

    /**
     * The four directions share one stop code and F11/F12 share another; other keys are ignored.
     */
    void onKeyUp(int keyCode) {
        handler.post(() -> {
            if (uvc != null) {
                int type = 0;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        type = 2;
                        break;
                    case KeyEvent.KEYCODE_F11:
                    case KeyEvent.KEYCODE_F12:
                        type = 13;
                        break;
                    default:
                        return;
                }
                uvc.stopPtz((byte) type);
            }
        });
    }

    /**
     * The id is returned at once while setup runs later on the handler thread; later calls with
     * this id are posted behind that setup, so they see it.
     */
    public int openStream(int width, int height, int rcMode, int frameRate, int bitrate, int qp, int keyFrameInterval) {
        int streamId = getNextStreamId();
        openUvcStream(streamId, width, height, rcMode, frameRate, bitrate, qp, keyFrameInterval);
        return streamId;
    }

    /**
     * Records the stream even when not capturing, so resetCamera can open and program it later. A
     * new request becomes current if there is none or its frame rate is strictly lower, and then
     * the encoder is reprogrammed; otherwise only a key frame is requested for the new consumer.
     * The preview callback is set when exactly one stream type is open, which covers the first
     * one.
     */
    private void openUvcStream(int streamId, int width, int height, int rcMode, int frameRate, int bitrate, int qp, int keyFrameInterval) {
        handler.post(() -> {
            byte streamType = getBestStreamWithVideoSize(width, height);
            Stream stream = openedStreams.get((int) streamType);
            // An emptied Stream record left by closeStream is reused without opening the device
            // stream again.
            if (stream == null && uvc != null) {
                uvc.openStream(streamType);
            }
            if (stream == null) {
                stream = new Stream();
                stream.streamType = streamType;
                stream.size = getSupportVideoSize(streamType);
                openedStreams.put((int) streamType, stream);
            }
            StreamInfo newInfo = new StreamInfo();
            newInfo.streamId = streamId;
            newInfo.rcMode = (byte) rcMode;
            newInfo.frameRate = adjustFrameRate(frameRate);
            newInfo.bitrate = adjustBitrate(bitrate);
            newInfo.qp = adjustQP(qp);
            newInfo.frameInterval = keyFrameInterval;
            stream.infoList.add(newInfo);
            if (stream.current == null || stream.current.frameRate > newInfo.frameRate) {
                stream.current = newInfo;
            }
            if (uvc != null) {
                if (stream.current == newInfo) {
                    stream.needResetBitRate = true;
                    initStream(stream);
                } else {
                    uvc.setStreamIDR(stream.streamType, 0);
                }
                if (openedStreams.size() == 1) {
                    uvc.setPreviewCallback(previewCallback, handler);
                }
            }
        });
    }

    /**
     * Must run on the handler thread. Reopens the device, attaches the sink's current surface if
     * one is recorded, and replays only streams that still have ids before starting preview.
     */
    private void resetCamera() {
        if (uvc != null) {
            uvc.stopPreview();
            uvc.release();
        }
        uvc = Uvc.open(1);
        synchronized (sinkLocker) {
            if (capturerVideoSinkSurface != null) {
                try {
                    // The recorded surface only acts as a flag here; the surface actually set is
                    // read fresh from the sink. On IOException preview still starts without a
                    // display.
                    uvc.setPreviewDisplay(capturerVideoSink.getSurfaceHolder().getSurface());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        List<Stream> list = new ArrayList<>();
        for (Stream e : openedStreams.values()) {
            if (!e.infoList.isEmpty()) {
                list.add(e);
            }
        }
        // Clearing and re-adding drops Stream records that have no ids left.
        openedStreams.clear();
        for (Stream stream : list) {
            uvc.openStream(stream.streamType);
            // Makes the first frame re-send bitrate and frame rate as well.
            stream.needResetBitRate = true;
            initStream(stream);
            openedStreams.put((int) stream.streamType, stream);
        }
        if (!openedStreams.isEmpty()) {
            uvc.setPreviewCallback(previewCallback, handler);
        }
        uvc.setVideoFlip((byte) 0);
        uvc.startPreview();
    }

    public void removeStreamAvailableObserver(OnStreamAvailableObserver observer) {
        synchronized (observersLock) {
            observers_.remove(observer);
        }
    }

    /**
     * Requests a key frame on the whole hardware stream, so every id sharing it receives one;
     * ignored when not capturing or for an unknown id.
     */
    public void requestKeyFrame(int streamId) {
        handler.post(() -> {
            if (uvc != null) {
                for (Stream stream : openedStreams.values()) {
                    for (StreamInfo info : stream.infoList) {
                        if (info.streamId == streamId) {
                            uvc.setStreamIDR(stream.streamType, 0);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * The clamped values are stored even when this id is not current or capture is stopped, so
     * they take effect once it becomes current or the device is reset; only the current request is
     * sent to the device.
     */
    public void setBitrate(int streamId, int bitrate, int qp) {
        handler.post(() -> {
            for (Stream stream : openedStreams.values()) {
                for (StreamInfo info : stream.infoList) {
                    if (info.streamId == streamId) {
                        info.bitrate = adjustBitrate(bitrate);
                        info.qp = adjustQP(qp);
                        if (info == stream.current && uvc != null) {
                            if (info.rcMode == 2) {
                                uvc.setStreamBitRate(stream.streamType, (byte) 5, info.rcMode, info.qp, info.qp, info.bitrate);
                            } else {
                                uvc.setStreamBitRate(stream.streamType, (byte) 5, info.rcMode, (byte) 5, (byte) 51, info.bitrate);
                            }
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * After storing the clamped rate, the lowest rate is chosen again. Example: A at 15 is current
     * and B is at 30; setting B to 10 makes B current and runs initStream, while setting A to 20
     * keeps A current and only changes the device frame rate. A non-current id that stays
     * non-current sends nothing.
     */
    public void setFrameRate(int streamId, int frameRate) {
        handler.post(() -> {
            for (Stream stream : openedStreams.values()) {
                for (StreamInfo info : stream.infoList) {
                    if (info.streamId == streamId) {
                        if (info.frameRate == adjustFrameRate(frameRate)) {
                            return;
                        }
                        info.frameRate = adjustFrameRate(frameRate);
                        StreamInfo newInfo = null;
                        byte frame = Byte.MAX_VALUE;
                        for (StreamInfo value : stream.infoList) {
                            if (value.frameRate < frame) {
                                newInfo = value;
                                frame = value.frameRate;
                            }
                        }
                        StreamInfo oldInfo = stream.current;
                        stream.current = newInfo;
                        if (info == newInfo && info == oldInfo && uvc != null) {
                            uvc.setStreamFrameRate(stream.streamType, info.frameRate);
                        } else if (newInfo != oldInfo) {
                            initStream(stream);
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * Sets the video sink used for displaying the preview video.
     */
    public void setPreviewDisplay(VideoSink videoSink) {
        // Runs on the caller's thread. Moves the surface callback from the old sink to the new one
        // and reports the type 0 size, which is the largest, to the sink.
        if (capturerVideoSink == videoSink) {
            return;
        }
        if (capturerVideoSink != null) {
            capturerVideoSink.removeSurfaceHolderCallback(surfaceHolderCallback);
        }
        capturerVideoSink = videoSink;
        if (capturerVideoSink != null) {
            capturerVideoSink.addSurfaceHolderCallback(surfaceHolderCallback);
            Uvc.Size size = getSupportVideoSize((byte) 0);
            capturerVideoSink.onVideoSizeChanged(size.width, size.height);
        }
        if (videoSink == null) {
            capturerVideoSinkSurface = null;
            handler.post(() -> {
                if (uvc != null) {
                    resetCamera();
                }
            });
        } else {
            SurfaceHolder holder = capturerVideoSink.getSurfaceHolder();
            // With no holder yet, no restart is posted; the surfaceCreated callback restarts the
            // device once the surface exists.
            if (holder == null) {
                capturerVideoSinkSurface = null;
                return;
            }
            capturerVideoSinkSurface = capturerVideoSink.getSurfaceHolder().getSurface();
            handler.post(() -> {
                if (uvc != null) {
                    resetCamera();
                }
            });
        }
    }

    /**
     * Does nothing if capture is already running.
     */
    public void startCapture() {
        handler.post(() -> {
            if (uvc != null) {
                return;
            }
            resetCamera();
        });
    }

    /**
     * openedStreams is kept, so the next startCapture restores every stream that still has ids.
     */
    public void stopCapture() {
        handler.post(() -> {
            if (uvc == null) {
                return;
            }
            uvc.stopPreview();
            uvc.release();
            uvc = null;
        });
    }

    /**
     * One record per hardware stream type: infoList holds every id sharing it, current is the
     * request whose settings the encoder uses, and size is that type's chosen size.
     */
    class Stream {
        StreamInfo current;
        List<StreamInfo> infoList;
        /**
         * Set when the encoder is programmed; cleared by the next frame after it re-sends bitrate
         * and frame rate.
         */
        boolean needResetBitRate;
        Uvc.Size size;
        byte streamType;

        Stream() {
            infoList = new ArrayList<>();
        }
    }

    /**
     * One id's requested settings, stored after clamping; rcMode is kept as given.
     */
    class StreamInfo {
        int bitrate;
        int frameInterval;
        byte frameRate;
        byte qp;
        byte rcMode;
        int streamId;
    }
}
