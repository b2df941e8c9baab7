/*
 * Pairs a video source, identified by account, device id and local flag, with an optional
 * QRtcClient viewer and a native preview handle. setViewer attaches a viewer and routes its size
 * changes to the registered Observers. Until a viewer is set, isPreview is false, and the getters
 * and setters that go through mViewer throw NullPointerException.
 */
package org.lh2015.meeting.conf.api;

import android.view.SurfaceView;

import java.util.LinkedList;
import java.util.Objects;

import org.lh2015.qrtc.QRtcClient;
import org.webrtc.RendererCommon;

public class VideoWidget {

    public interface Observer {
        void onVideoWidgetSizeChanged(VideoWidget widget, int width, int height);
    }

    /**
     * A LinkedList keeps duplicates, so an observer added twice is called twice per size change,
     * and removeObserver removes only one occurrence.
     */
    private final LinkedList<Observer> mObservers = new LinkedList<>();

    /**
     * Reports this widget rather than the viewer, so observers can tell which widget changed size.
     */
    private final QRtcClient.Viewer.OnViewerSizeChangedListener mListener = (viewer, w, h) -> {
        for (Observer observer : mObservers) {
            observer.onVideoWidgetSizeChanged(this, w, h);
        }
    };

    private final String mAccount;
    private final int mDeviceId;
    private final boolean mLocal;
    private QRtcClient.Viewer mViewer;
    private long mNativePreview;

    public VideoWidget(String account, int deviceId, boolean local) {
        mAccount = account;
        mDeviceId = deviceId;
        mLocal = local;
        mViewer = null;
        mNativePreview = 0;
    }

    public void addObserver(Observer observer) {
        mObservers.add(observer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoWidget that = (VideoWidget) o;
        // Equality and hashCode cover account, device id, local flag and native preview handle,
        // but not the viewer. setNativePreview changes the hash, so a widget must not have its
        // handle changed while it is stored in a hash-based set or used as a map key.
        return mDeviceId == that.mDeviceId && mLocal == that.mLocal && mNativePreview == that.mNativePreview && mAccount.equals(that.mAccount);
    }

    public String getAccount() {
        return mAccount;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getHeight() {
        return mViewer.getHeight();
    }

    public long getNativePreview() {
        return mNativePreview;
    }

    public long getNativeWindow() {
        return mViewer.getNativeWindow();
    }

    public SurfaceView getSurfaceView() {
        return mViewer.getSurfaceView();
    }

    public QRtcClient.Viewer getViewer() {
        return mViewer;
    }

    public int getWidth() {
        return mViewer.getWidth();
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAccount, mDeviceId, mLocal, mNativePreview);
    }

    public boolean isPreview() {
        return mViewer != null;
    }

    public boolean isPreviewLocal() {
        return mLocal;
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    public void setMirror(boolean mirror) {
        mViewer.setMirror(mirror);
    }

    public void setNativePreview(long nativePreview) {
        mNativePreview = nativePreview;
    }

    public void setScalingType(RendererCommon.ScalingType type) {
        mViewer.setScalingType(type);
    }

    /**
     * A null viewer makes isPreview false; the size listener is attached only when a viewer is
     * given.
     */
    public void setViewer(QRtcClient.Viewer viewer) {
        mViewer = viewer;
        if (viewer != null) {
            mViewer.setOnViewerSizeChangedListener(mListener);
        }
    }
}
