// Stand-in for the native library "meeting": the records and posting that the Robolectric shadows
// of its natives (listed in robolectric.properties) share. Nothing is answered that no input gave.
package org.lh2015.engine;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public final class Engine {
    private static final HashMap<Long, HashMap<String, Object>> records = new HashMap<>();
    private static long nextHandle = 1;
    /**
     * What crosses modules: "Account" and "NickName" of whoever is signed in to the platform center
     * (an account or a guest), of which the conference makes its self attendee on entry.
     */
    public static final long SESSION = create();

    private Engine() {}

    /** A new empty record; its handle is never 0. */
    public static synchronized long create() {
        records.put(nextHandle, new HashMap<>());
        return nextHandle++;
    }

    public static synchronized void free(long handle) {
        records.remove(handle);
    }

    /** The field as last set, or the type's default when it never was. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(long handle, String field, T defaultValue) {
        HashMap<String, Object> record = records.get(handle);
        return record == null || !record.containsKey(field) ? defaultValue : (T) record.get(field);
    }

    public static synchronized void set(long handle, String field, Object value) {
        records.computeIfAbsent(handle, h -> new HashMap<>()).put(field, value);
    }

    /** The record's fields as bytes that {@link #fromBytes} reads back. */
    public static synchronized byte[] toBytes(long handle) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(records.getOrDefault(handle, new HashMap<>()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A new record holding the fields of bytes from {@link #toBytes}; 0 for bytes it cannot read. */
    @SuppressWarnings("unchecked")
    public static synchronized long fromBytes(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            records.put(nextHandle, (HashMap<String, Object>) in.readObject());
            return nextHandle++;
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    /** Runs an engine callback later on the main looper, as the library answers a request. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The time of one step of what takes time in the engine (a copy, a repair, an analysis, a save, a playback), in ms. */
    public static final long STEP = 200;

    /** Runs the next step of a task STEP ms later on the main looper, by the app's clock. */
    public static void step(Runnable step) {
        new Handler(Looper.getMainLooper()).postDelayed(step, STEP);
    }
}
