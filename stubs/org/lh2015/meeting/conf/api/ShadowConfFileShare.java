// Stand-in for the native library "meeting": ConfFileShare's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.io.File;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.FileStore;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** A transfer runs through at once: its progress reaches the file's size, then it completes. */
@Implements(ConfFileShare.class)
public class ShadowConfFileShare {
    @RealObject
    private ConfFileShare real;
    private int tasks;

    @Implementation
    protected int nativeAddUploadTask(String localPath) {
        int taskId = ++tasks;
        FileStore fs = new FileStore();
        Engine.set(fs.getNativeObject(), "path", localPath);
        long size = new File(localPath).length();
        Engine.set(fs.getNativeObject(), "size", size);
        Engine.post(() -> {
            real.onAddUploadTask(taskId, fs, 0);
            real.onUploadProgress(taskId, size, size);
            real.onUploadComplete(taskId);
        });
        return 0;
    }

    @Implementation
    protected int nativeStartDownload(long nativeStoreFile, String localPath) {
        int taskId = ++tasks;
        long size = Engine.get(nativeStoreFile, "size", 0L);
        Engine.post(() -> {
            real.onDownloadProgress(taskId, size, size);
            real.onDownloadComplete(taskId, 0);
        });
        return 0;
    }
}
