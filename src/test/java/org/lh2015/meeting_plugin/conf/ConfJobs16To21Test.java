/*
 * Tests the file share, IP stream, media player, record, playback and data server monitor channels
 * by driving one App per test. Each test makes requests with app.call, by channel and method name,
 * then checks the events those requests raise with app.event. Work posted to the main looper is
 * run with ShadowLooper. Answers that arrive from another thread are polled for with await. Temp
 * files supply real paths, and ServerSocket listeners on port 0 supply local addresses that accept
 * TCP connects even though accept is never called.
 */
package org.lh2015.meeting_plugin.conf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.meeting_box.App;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 16-21: file share, IP stream, media player, record, playback and the data server monitor. */
@RunWith(RobolectricTestRunner.class)
public class ConfJobs16To21Test {
    /**
     * Built with a null argument and shared by every call in one test, so events from earlier
     * steps stay readable by name later in the same test.
     */
    private final App app = new App(null);

    /**
     * Event values and call results may come back as Integer or Long; widening through Number lets
     * a test compare them with a long literal such as 7L.
     */
    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    /** The event of that name once it came; what answers from an address comes on a thread of its own. */
    private Map<?, ?> await(String channel, String name) throws InterruptedException {
        // Gives up after 500 tries of about 10 ms, so roughly 5 s at least. If the event never
        // comes, the final read returns null and the caller's get throws instead of the test
        // hanging.
        for (int i = 0; i < 500 && app.event(channel, name) == null; i++) {
            Thread.sleep(10);
            // Idles the app after each sleep, so a result handed back from another thread can
            // surface as an event before the next check.
            app.idle();
        }
        return app.event(channel, name);
    }

    /**
     * The file is left on disk, so later steps can read it back or write a copy beside it.
     */
    private static File temp(String suffix, byte... content) throws Exception {
        File file = File.createTempFile("job", suffix);
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void fileShareUploadsTheFileAndDownloadsItsStore() throws Exception {
        // Seven bytes, so the upload's total and the download's current position must both be 7.
        File file = temp(".txt", new byte[] {1, 2, 3, 4, 5, 6, 7});
        String channel = ".conf/fileshare_event";
        assertEquals(0, app.call(".conf/fileshare_method", "addUploadTask", file.getPath()));
        // The upload's events are only seen after the main looper runs up to a second of posted
        // work.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Map<?, ?> added = app.event(channel, "onAddUploadTask");
        assertEquals(0, added.get("error"));
        assertEquals(7L, number(app.event(channel, "onUploadProgress").get("total")));
        // The same id ties the add to its completion, showing both events belong to one task.
        assertEquals(added.get("id"), app.event(channel, "onUploadComplete").get("id"));
        Map<String, Object> download = new HashMap<>();
        // The store value from the add event is what names the uploaded file for the download; the
        // copy is written beside the original.
        download.put("storeFile", added.get("store"));
        download.put("saveFileName", file.getPath() + ".copy");
        assertEquals(0, app.call(".conf/fileshare_method", "startDownload", download));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(7L, number(app.event(channel, "onDownloadProgress").get("current")));
        assertEquals(0, app.event(channel, "onDownloadComplete").get("error"));
        // A byte-for-byte match proves the round trip neither lost nor changed data.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(file.getPath() + ".copy").toPath()));
    }

    @Test
    public void ipStreamRunsWhereItsAddressAnswersAndCompletesOnRemove() throws Exception {
        String channel = ".conf/ipstream_event";
        try (ServerSocket server = new ServerSocket(0)) {
            // Copied into a HashMap because Map.of is immutable and the uri is replaced further
            // down.
            Map<String, Object> stream = new HashMap<>(Map.of("uri", "rtsp://127.0.0.1:" + server.getLocalPort() + "/live",
                    "caching", 300, "disable", false, "mic", true));
            assertEquals(0, app.call(".conf/ipstream_method", "add", stream));
            // The add to the listening port reports its event at once, with no wait.
            Map<?, ?> added = app.event(channel, "onIPStreamAdded");
            assertEquals(0, added.get("error"));
            stream.put("uri", "/no/such/stream.ts");
            app.call(".conf/ipstream_method", "add", stream);
            // A path to nothing gives a stream that fails while running; the failure comes later
            // from another thread, so it is polled for.
            Map<?, ?> runError = await(channel, "onIPStreamRunError");
            // Each add gets its own id, so the error cannot belong to the stream that connected.
            assertNotEquals(added.get("id"), runError.get("id"));
            app.call(".conf/ipstream_method", "remove", added.get("id"));
            // Removing the working stream reports its completion under the id it was added with.
            assertEquals(added.get("id"), app.event(channel, "onIPStreamCompleted").get("id"));
        }
    }

    @Test
    public void mediaPlayerOpensAFileAndMovesItsPosition() throws Exception {
        String channel = ".conf/mediaplayer_event";
        // A one-byte file is enough for the player to open it and report no error.
        File movie = temp(".mp4", (byte) 0);
        assertEquals(0, app.call(".conf/mediaplayer_method", "openFile", Map.of("file", movie.getPath(), "interval", 500)));
        assertEquals(0, app.event(channel, "onMediaPlayerOpened").get("error"));
        // setCurrentPosition returns the position it took, 12000, which then shows in both the
        // event and getCurrentPosition.
        assertEquals(12000L, number(app.call(".conf/mediaplayer_method", "setCurrentPosition", 12000)));
        assertEquals(12000L, number(app.event(channel, "onMediaPlayerPositionChanged").get("pos")));
        assertEquals(12000L, number(app.call(".conf/mediaplayer_method", "getCurrentPosition", null)));
        assertEquals(0, app.call(".conf/mediaplayer_method", "close", null));
        // After close, the position reads 0 again instead of keeping 12000.
        assertEquals(0L, number(app.call(".conf/mediaplayer_method", "getCurrentPosition", null)));
    }

    @Test
    public void recordWritesItsFileAndPushesToAnAddressThatAnswers() throws Exception {
        File dst = new File(Files.createTempDirectory("record").toFile(), "screen.rec");
        Map<String, Object> record = new HashMap<>(Map.of("file", dst.getPath(), "format", 0, "zoom", 1,
                "rate", 15, "quality", 1, "flags", 0, "sampleRate", 44100, "channels", 1, "split", 0));
        // Added after the Map.of copy, so the map ends with ten entries.
        record.put("length", 600);
        assertEquals(0, app.call(".conf/record_method", "startScreenRecord", record));
        // The record type reads 4 while the screen record runs and 0 once it stops.
        assertEquals(4, app.call(".conf/record_method", "getRecordType", null));
        app.call(".conf/record_method", "stopScreenRecord", null);
        assertEquals(0, app.call(".conf/record_method", "getRecordType", null));
        String written = Files.readString(dst.toPath());
        // The file text is passed as the message, so a failure shows what was written.
        assertTrue(written, written.contains("start=") && written.contains("stop="));
        try (ServerSocket server = new ServerSocket(0)) {
            Map<String, Object> push = new HashMap<>(Map.of("url", "rtmp://127.0.0.1:" + server.getLocalPort() + "/live/a",
                    "key", "k", "zoom", 1, "rate", 15, "quality", 1, "flags", 0, "sampleRate", 44100, "channels", 2));
            assertEquals(0, app.call(".conf/record_method", "startScreenPushStream", push));
            // The push answer comes from another thread, so it is polled for while the listener is
            // still open.
            assertEquals(0, await(".conf/record_event", "onStartScreenPushStream").get("error"));
        }
    }

    @Test
    public void playbackReadsTheRecordedFile() throws Exception {
        String channel = ".conf/playback_event";
        // The guest account becomes the session account seen in getRecSessions below.
        app.guest("visitor", "8642");
        String rec = new File(Files.createTempDirectory("record").toFile(), "mixing.rec").getPath();
        assertEquals(0, app.call(".conf/record_method", "startSignalPointRecord", Map.of("file", rec, "mode", 0,
                "accounts", List.of(), "format", 0, "sampleRate", 44100, "channels", 1, "split", 0, "length", 0)));
        // Returns -3 while the recording is still open, and 0 only after stopSignalPointRecord
        // closes it.
        assertEquals(-3, app.call(".conf/playback_method", "playbackFileValid", rec));
        // Runs 30 s of main looper time, which is where the playback duration of 30 comes from.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        app.call(".conf/record_method", "stopSignalPointRecord", null);
        assertEquals(0, app.call(".conf/playback_method", "playbackFileValid", rec));

        assertEquals(0, app.call(".conf/playback_method", "startPlayback", rec));
        assertEquals(0, app.event(channel, "onPlaybackPlay").get("error"));
        assertEquals(30, app.call(".conf/playback_method", "getPlaybackDuration", null));
        assertEquals(List.of("{\"rec_session_type\":8,\"sub_type\":0,\"account\":\"visitor\",\"name\":\"visitor\",\"rec_session_id\":1}"),
                app.call(".conf/playback_method", "getRecSessions", 1));
        app.call(".conf/playback_method", "skipPlayback", 12);
        // Skipping to 12 of 30 moves the position and leaves playback running, so no completion
        // event exists yet.
        assertEquals(12L, number(app.event(channel, "onPlaybackPositionChanged").get("current")));
        assertNull(app.event(channel, "onPlaybackCompleted"));
        // Skipping to 30, the full duration, ends playback, raises onPlaybackCompleted and makes
        // isPlaying false.
        app.call(".conf/playback_method", "skipPlayback", 30);
        assertTrue(app.event(channel, "onPlaybackCompleted") != null);
        assertEquals(false, app.call(".conf/playback_method", "isPlaying", null));
    }

    @Test
    public void dataServerPingTimesAConnectAndSwitchConnects() throws Exception {
        String channel = ".conf/monitor_event";
        try (ServerSocket server = new ServerSocket(0)) {
            // The call returns the ping's id, and the result event echoes it together with context
            // 77.
            Object pingId = app.call(".conf/monitor_method", "pingDataServer", Map.of("address", "127.0.0.1",
                    "port", server.getLocalPort(), "delay", 1000, "context", 77, "udp", false));
            Map<?, ?> ping = await(channel, "onPingResult");
            assertEquals(pingId, ping.get("id"));
            assertEquals(77, ping.get("context"));
            assertEquals(0, ping.get("error"));
            // One TCP connect was tried and it reached the listener, so the result counts one
            // packet in all and none lost.
            assertTrue(ping.get("result").toString(), ping.get("result").toString().contains("\"lost_packet\":0,\"all_packet\":1"));
            String address = "{\"address\":\"127.0.0.1\",\"port\":" + server.getLocalPort() + "}";
            app.call(".conf/monitor_method", "switchDataServer", Map.of("module", 2, "server", address));
            // Switching module 2 reports a connect to endpoint 2, which arrives from another
            // thread.
            assertEquals(2, await(channel, "onDataServerConnected").get("endpoint"));
            app.call(".conf/monitor_method", "switchDataServer", Map.of("module", 1, "server", address));
            List<?> servers = (List<?>) app.call(".conf/monitor_method", "getDataServers", null);
            // Switching module 1 to the same address must not list that address twice.
            assertEquals(1, servers.stream().filter(address::equals).count());
        }
    }
}
