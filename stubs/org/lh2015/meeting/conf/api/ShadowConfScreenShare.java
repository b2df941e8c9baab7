// Stand-in for the native library "meeting": ConfScreenShare's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.LinkedHashMap;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine keeps what it was asked for in its record of the screen share, and the previewers it
 * draws the sharer's screen into.
 */
@Implements(ConfScreenShare.class)
public class ShadowConfScreenShare {
    private static boolean hardwareAcceleratedDecodeDisabled;

    public final long screenShare = Engine.create();
    /** The previewers' native windows, each with the sharer whose screen it shows. */
    public final LinkedHashMap<Long, String> previewers = new LinkedHashMap<>();

    @Implementation
    protected static void nativeDisableHardwareAcceleratedDecode(boolean bDisable) {
        hardwareAcceleratedDecodeDisabled = bDisable;
    }

    @Implementation
    protected void nativeSetEncodeQuality(int imageQuality) {
        Engine.set(screenShare, "encodeQuality", imageQuality);
    }

    @Implementation
    protected void nativeRequestRenderData(String account, int defaultFrame) {
        Engine.set(screenShare, "renderDataAccount", account);
        Engine.set(screenShare, "renderDataFrame", defaultFrame);
    }

    /** False for no window, or one that already previews. */
    @Implementation
    protected boolean nativeAddPreview(String account, long nativeWindow) {
        if (nativeWindow == 0 || previewers.containsKey(nativeWindow)) {
            return false;
        }
        previewers.put(nativeWindow, account);
        return true;
    }

    @Implementation
    protected void nativeRemovePreview(String account, long nativeWindow) {
        previewers.remove(nativeWindow, account);
    }
}
