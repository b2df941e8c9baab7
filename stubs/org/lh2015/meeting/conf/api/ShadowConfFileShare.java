// Stand-in for the native library "meeting": ConfFileShare's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.FileStore;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * An upload copies the file into the share's store (a directory of this machine), a download copies
 * the stored file to its local path; each copies CHUNK bytes a step (Engine.STEP) and tells the
 * bytes copied so far. A paused task holds until it is continued. A task keeps its state (running,
 * paused, done) until it is cancelled, or removed when it is an upload; a cancelled upload's stored
 * part is deleted, as is that of an upload removed before it was done, a cancelled download
 * completes with -1. Its FileStore names the stored file ("path"), its "name" and "size".
 */
@Implements(ConfFileShare.class)
public class ShadowConfFileShare {
    private static final int RUNNING = 0, PAUSED = 1, DONE = 2;
    private static final long CHUNK = 16384;
    private static Path store;

    @RealObject
    private ConfFileShare real;
    private int tasks;
    private final HashMap<Integer, Task> uploads = new HashMap<>();
    private final HashMap<Integer, Task> downloads = new HashMap<>();

    private static final class Task {
        final String stored, local, name;
        final long size;
        int state = RUNNING;
        long copied;

        Task(String stored, String local, String name, long size) {
            this.stored = stored;
            this.local = local;
            this.name = name;
            this.size = size;
        }

        FileStore storeFile() {
            FileStore fs = new FileStore();
            Engine.set(fs.getNativeObject(), "path", stored);
            Engine.set(fs.getNativeObject(), "name", name);
            Engine.set(fs.getNativeObject(), "size", size);
            return fs;
        }

        /** Copies the next chunk of from to the end of to, which the first chunk makes anew. */
        void copy(String from, String to) throws IOException {
            try (FileChannel in = FileChannel.open(Path.of(from));
                 FileChannel out = FileChannel.open(Path.of(to), StandardOpenOption.CREATE, StandardOpenOption.WRITE,
                         copied == 0 ? StandardOpenOption.TRUNCATE_EXISTING : StandardOpenOption.APPEND)) {
                copied += in.transferTo(copied, Math.min(CHUNK, size - copied), out);
            }
        }
    }

    private static synchronized Path store() throws IOException {
        if (store == null) {
            store = Files.createTempDirectory("fileshare-store");
        }
        return store;
    }

    @Implementation
    protected int nativeAddUploadTask(String localPath) {
        if (localPath == null || !new File(localPath).isFile()) {
            return -1;
        }
        File file = new File(localPath);
        int taskId = ++tasks;
        String stored;
        try {
            stored = store().resolve(taskId + "-" + file.getName()).toString();
        } catch (IOException e) {
            return -1;
        }
        Task task = new Task(stored, localPath, file.getName(), file.length());
        uploads.put(taskId, task);
        Engine.post(() -> real.onAddUploadTask(taskId, task.storeFile(), 0));
        Engine.step(() -> upload(taskId, task));
        return 0;
    }

    private void upload(int taskId, Task task) {
        if (uploads.get(taskId) != task || task.state == DONE) {
            return;
        }
        if (task.state == RUNNING) {
            try {
                task.copy(task.local, task.stored);
                real.onUploadProgress(taskId, task.copied, task.size);
                if (task.copied == task.size) {
                    task.state = DONE;
                    real.onUploadComplete(taskId);
                    return;
                }
            } catch (IOException e) {
                // the file went away: the upload stays running, as with a lost connection
            }
        }
        Engine.step(() -> upload(taskId, task));
    }

    @Implementation
    protected int nativeStartDownload(long nativeStoreFile, String localPath) {
        String stored = Engine.get(nativeStoreFile, "path", null);
        if (stored == null || !new File(stored).isFile() || localPath == null || localPath.isEmpty()) {
            return -1;
        }
        int taskId = ++tasks;
        Task task = new Task(stored, localPath, Engine.get(nativeStoreFile, "name", null), new File(stored).length());
        downloads.put(taskId, task);
        Engine.step(() -> download(taskId, task));
        return 0;
    }

    private void download(int taskId, Task task) {
        if (downloads.get(taskId) != task || task.state == DONE) {
            return;
        }
        if (task.state == RUNNING) {
            try {
                task.copy(task.stored, task.local);
            } catch (IOException e) {
                task.state = DONE;
                real.onDownloadComplete(taskId, -1);
                return;
            }
            real.onDownloadProgress(taskId, task.copied, task.size);
            if (task.copied == task.size) {
                task.state = DONE;
                real.onDownloadComplete(taskId, 0);
                return;
            }
        }
        Engine.step(() -> download(taskId, task));
    }

    private static int pause(Map<Integer, Task> tasks, int taskId) {
        Task task = tasks.get(taskId);
        if (task == null || task.state != RUNNING) {
            return -1;
        }
        task.state = PAUSED;
        return 0;
    }

    private static int resume(Map<Integer, Task> tasks, int taskId) {
        Task task = tasks.get(taskId);
        if (task == null || task.state != PAUSED) {
            return -1;
        }
        task.state = RUNNING;
        return 0;
    }

    private static int cancel(Map<Integer, Task> tasks, int taskId) {
        Task task = tasks.get(taskId);
        if (task == null || task.state == DONE) {
            return -1;
        }
        tasks.remove(taskId);
        return 0;
    }

    private static int idOf(Map<Integer, Task> tasks, long nativeStoreFile) {
        String stored = Engine.get(nativeStoreFile, "path", null);
        for (Map.Entry<Integer, Task> entry : tasks.entrySet()) {
            if (entry.getValue().stored.equals(stored)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    @Implementation
    protected int nativePauseUpload(int taskId) {
        return pause(uploads, taskId);
    }

    @Implementation
    protected int nativeContinueUpload(int taskId) {
        return resume(uploads, taskId);
    }

    @Implementation
    protected int nativeCancelUpload(int taskId) {
        Task task = uploads.get(taskId);
        int rc = cancel(uploads, taskId);
        if (rc == 0) {
            new File(task.stored).delete();
        }
        return rc;
    }

    @Implementation
    protected int nativeRemoveUploadTask(int taskId) {
        Task task = uploads.remove(taskId);
        if (task != null && task.state != DONE) {
            new File(task.stored).delete();
        }
        return task == null ? -1 : 0;
    }

    @Implementation
    protected int nativePauseDownload(int taskId) {
        return pause(downloads, taskId);
    }

    @Implementation
    protected int nativeContinueDownload(int taskId) {
        return resume(downloads, taskId);
    }

    @Implementation
    protected int nativeCancelDownload(int taskId) {
        int rc = cancel(downloads, taskId);
        if (rc == 0) {
            Engine.post(() -> real.onDownloadComplete(taskId, -1));
        }
        return rc;
    }

    @Implementation
    protected int nativeGetUploadIdWithStoreFile(long nativeStoreFile) {
        return idOf(uploads, nativeStoreFile);
    }

    @Implementation
    protected int nativeGetDownloadIdWithStoreFile(long nativeStoreFile) {
        return idOf(downloads, nativeStoreFile);
    }

    @Implementation
    protected FileStore nativeGetUploadStoreFileWithId(int taskId) {
        Task task = uploads.get(taskId);
        return task == null ? null : task.storeFile();
    }

    @Implementation
    protected FileStore nativeGetDownloadStoreFileWithId(int taskId) {
        Task task = downloads.get(taskId);
        return task == null ? null : task.storeFile();
    }
}
