/*
 * Ties one Container to Flutter's platform-view lifecycle. getView hands Flutter the container's
 * view, and dispose clears and disposes the container before telling the owner through
 * OnDisposeListener. When the container has a video viewer, the constructor subscribes to its
 * removal and focus callbacks. It forwards them to the optional OnVideoViewerListener, tagged with
 * this view and its type, and back into the container. The appointed-preview list matters only
 * when the view was built in that mode; otherwise adds and removes are refused and no device is
 * excluded.
 */
package org.lh2015.meeting_plugin.conf;

import android.util.Pair;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;

import org.lh2015.meeting.conf.app.VideoContainer;
import org.lh2015.qrtc.QRtcClient;

/**
 * A Flutter platform view that wraps one Container of a given type, which is one of the constants
 * below. Optionally it also keeps a list of (account, device id) pairs for appointed preview.
 */
public class ContainerView implements PlatformView {
    private final int viewId;
    private final Container container;
    private final int type;
    private final boolean isAppointDevicePreview;
    /**
     * Starts false; this class only stores it, and callers set and read it.
     */
    private boolean layoutCompleted;
    private final OnDisposeListener disposeListener;
    private final List<Pair<String, Integer>> assignDevices = new ArrayList<>();
    public static final int VIDEO_CONTAINER = 0;
    public static final int SCREEN_SHARE_CONTAINER = 1;
    public static final int WHITEBOARD_CONTAINER = 2;
    public static final int MEDIA_PLAYER_CONTAINER = 3;
    public static final int COMPOSE_CONTAINER = 4;
    /**
     * Matching is exact and case-sensitive, so "Video" gives 0 but "video" gives -1, and a null
     * name throws NullPointerException from the string switch.
     */
    public static int getContainerType(String name) {
        switch (name) {
            case "Video": {
                return VIDEO_CONTAINER;
            }
            case "ScreenShare": {
                return SCREEN_SHARE_CONTAINER;
            }
            case "Whiteboard": {
                return WHITEBOARD_CONTAINER;
            }
            case "MediaPlayer": {
                return MEDIA_PLAYER_CONTAINER;
            }
            case "Compose": {
                return COMPOSE_CONTAINER;
            }
        }
        return -1;
    }
    ContainerView(int id, Container container, int type, OnDisposeListener disposeListener, OnVideoViewerListener listener, boolean isAppointDevicePreview) {
        this.viewId = id;
        this.container = container;
        this.type=type;
        this.disposeListener = disposeListener;
        this.isAppointDevicePreview = isAppointDevicePreview;
        this.layoutCompleted = false;

        // Both child-removed callbacks notify the container, but only onChildViewerRemoved also
        // reaches the outside listener.
        VideoContainer.OnVideoContainerListener containerListener = new VideoContainer.OnVideoContainerListener() {
            @Override
            public void onChildViewerRemoved(VideoContainer container, QRtcClient.Viewer viewer) {
                if (listener != null) {
                    listener.onVideoViewerChildRemoved(ContainerView.this, container, viewer, type);
                }
                ContainerView.this.container.onVideoViewerRemovedChild();
            }

            @Override
            public void onMoveFocusArrivedMargin(VideoContainer container, int keyCode) {
                if (listener != null) {
                    listener.onVideoViewerMoveFocusArrivedMargin(ContainerView.this, container, type, keyCode);
                }
            }

            @Override
            public void onChildViewerClientRemoved(VideoContainer container, QRtcClient.Viewer viewer) {
                ContainerView.this.container.onVideoViewerRemovedChild();
            }

            @Override
            public void onFocusAgainShow(VideoContainer container) {
                ContainerView.this.container.onVideoViewerFocusAgainShow();
            }
        };
        // A container without a video viewer gets no listener, so none of these callbacks ever
        // fire for it.
        if (container.getVideoViewer() !=null) {
            container.getVideoViewer().setOnVideoContainerListener(containerListener);
        }
    }

    public Container getContainer() {
        return container;
    }

    @Override
    public View getView() {
        return container.getView();
    }

    public int getViewId() {
        return viewId;
    }

    public boolean isLayoutCompleted() {
        return layoutCompleted;
    }
    public boolean isAppointPreview() {
        return isAppointDevicePreview;
    }

    public void setLayoutCompleted(boolean layoutCompleted) {
        this.layoutCompleted = layoutCompleted;
    }

    @Override
    public void dispose() {
        // The container is cleared and released before the owner is told, so the dispose listener
        // sees an already-disposed container.
        if (container != null) {
            container.removeAllViews();
            container.dispose();
        }
        if (disposeListener != null) {
            disposeListener.onDispose(this, this.type);
        }
    }
    /**
     * Whether the previews leave the pair out of this view: true only in appointed-preview mode,
     * for a pair that was not appointed to it.
     */
    public boolean isDeviceExcluded(String account, int deviceId) {
        if (!isAppointDevicePreview) {
            return false;
        }
        for (Pair<String, Integer> pair : assignDevices) {
            // pair.second is an Integer unboxed for the ==, so device ids compare by value rather
            // than by identity.
            if (pair.first.equals(account) && pair.second == deviceId) {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns true only when the pair is newly stored; outside appointed-preview mode every call
     * returns false and the list stays empty.
     */
    public boolean addAppointPreviewDevice(String account, int deviceId) {
        if (!isAppointDevicePreview) {
            return false;
        }
        // Duplicates are rejected: a pair matches on equal account and equal device id.
        for (Pair<String, Integer> pair : assignDevices) {
            if (pair.first.equals(account) && pair.second == deviceId) {
                return false;
            }
        }
        assignDevices.add(new Pair<>(account, deviceId));
        return true;
    }

    public boolean removeAppointPreviewDevice(String account, int deviceId) {
        if (!isAppointDevicePreview) {
            return false;
        }
        for (Pair<String, Integer> pair : assignDevices) {
            if (pair.first.equals(account) && pair.second == deviceId) {
                // Removing inside the for-each works only because the method returns at once;
                // continuing the loop would throw ConcurrentModificationException.
                assignDevices.remove(pair);
                return true;
            }
        }
        // Reached for a pair that was never appointed, or was already removed.
        return false;
    }

    public interface OnDisposeListener {
        void onDispose(ContainerView containerView, int type);
    }

    public interface OnVideoViewerListener {
        void onVideoViewerChildRemoved(ContainerView containerView, VideoContainer container, QRtcClient.Viewer viewer, int type);

        void onVideoViewerMoveFocusArrivedMargin(ContainerView containerView, VideoContainer container, int type, int keyCode);
    }
}
