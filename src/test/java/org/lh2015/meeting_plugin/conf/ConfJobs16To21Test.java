package org.lh2015.meeting_plugin.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.meeting_box.App;
import org.robolectric.RobolectricTestRunner;

/** Jobs 16-21: file share, IP stream, media player, record, playback and the data server monitor. */
@RunWith(RobolectricTestRunner.class)
public class ConfJobs16To21Test {
    private final App app = new App(null);

    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    @Test
    public void fileShareUploadsTheFileAndDownloadsItsStore() throws Exception {
        File file = File.createTempFile("share", ".txt");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7});
        String channel = ".conf/fileshare_event";
        assertEquals(0, app.call(".conf/fileshare_method", "addUploadTask", file.getPath()));
        Map<?, ?> added = app.event(channel, "onAddUploadTask");
        assertEquals(0, added.get("error"));
        assertEquals(7L, number(app.event(channel, "onUploadProgress").get("total")));
        assertEquals(added.get("id"), app.event(channel, "onUploadComplete").get("id"));
        Map<String, Object> download = new HashMap<>();
        download.put("storeFile", added.get("store"));
        download.put("saveFileName", file.getPath() + ".copy");
        app.call(".conf/fileshare_method", "startDownload", download);
        assertEquals(7L, number(app.event(channel, "onDownloadProgress").get("current")));
        assertEquals(0, app.event(channel, "onDownloadComplete").get("error"));
    }

    @Test
    public void ipStreamIsAddedThenCompletedOnRemove() {
        Map<String, Object> stream = new HashMap<>(Map.of("uri", "rtsp://127.0.0.1/live", "caching", 300,
                "disable", false, "mic", true));
        app.call(".conf/ipstream_method", "add", stream);
        Map<?, ?> added = app.event(".conf/ipstream_event", "onIPStreamAdded");
        assertEquals(0, added.get("error"));
        app.call(".conf/ipstream_method", "remove", added.get("id"));
        assertEquals(added.get("id"), app.event(".conf/ipstream_event", "onIPStreamCompleted").get("id"));
    }

    @Test
    public void mediaPlayerOpensAndKeepsPositionAndVolume() {
        app.call(".conf/mediaplayer_method", "openFile", Map.of("file", "/sdcard/movie.mp4", "interval", 500));
        assertEquals(0, app.event(".conf/mediaplayer_event", "onMediaPlayerOpened").get("error"));
        assertTrue(app.event(".conf/mediaplayer_event", "onMediaPlayerDurationChanged") != null);
        app.call(".conf/mediaplayer_method", "setCurrentPosition", 12000);
        assertEquals(12000L, number(app.call(".conf/mediaplayer_method", "getCurrentPosition", null)));
        app.call(".conf/mediaplayer_method", "setVolume", 70);
        assertEquals(70, app.call(".conf/mediaplayer_method", "getVolume", null));
    }

    @Test
    public void recordStartsWithASmallLengthAndTellsWhichRuns() {
        Map<String, Object> record = new HashMap<>(Map.of("file", "/sdcard/screen.mp4", "format", 0, "zoom", 1,
                "rate", 15, "quality", 1, "flags", 0, "sampleRate", 44100, "channels", 1, "split", 0));
        record.put("length", 600);
        assertEquals(0, app.call(".conf/record_method", "startScreenRecord", record));
        assertEquals(4, app.call(".conf/record_method", "getRecordType", null));
        app.call(".conf/record_method", "stopScreenRecord", null);
        assertEquals(0, app.call(".conf/record_method", "getRecordType", null));
        Map<String, Object> push = new HashMap<>(Map.of("url", "rtmp://127.0.0.1/live/a", "key", "k", "zoom", 1,
                "rate", 15, "quality", 1, "flags", 0, "sampleRate", 44100, "channels", 2));
        app.call(".conf/record_method", "startScreenPushStream", push);
        assertEquals(0, app.event(".conf/record_event", "onStartScreenPushStream").get("error"));
    }

    @Test
    public void playbackReportsPositionUnderItsOwnKeys() {
        String channel = ".conf/playback_event";
        assertEquals(List.of(), app.call(".conf/playback_method", "getRecSessions", 1));
        app.call(".conf/playback_method", "startPlayback", "/sdcard/meeting.rec");
        assertEquals(0, app.event(channel, "onPlaybackPlay").get("error"));
        app.call(".conf/playback_method", "skipPlayback", 42);
        Map<?, ?> position = app.event(channel, "onPlaybackPositionChanged");
        assertEquals(42L, number(position.get("current")));
        assertEquals(0L, number(position.get("total")));
        assertEquals(42, app.call(".conf/playback_method", "getCurrentPlaybackPosition", null));
        app.call(".conf/playback_method", "startRepair", "/sdcard/meeting.rec");
        assertEquals(0, app.event(channel, "onRepairEnd").get("error"));
    }

    @Test
    public void dataServerPingAndSwitch() {
        Object pingId = app.call(".conf/monitor_method", "pingDataServer",
                Map.of("address", "127.0.0.1", "port", 5060, "delay", 1000, "context", 77, "udp", true));
        Map<?, ?> ping = app.event(".conf/monitor_event", "onPingResult");
        assertEquals(pingId, ping.get("id"));
        assertEquals(77, ping.get("context"));
        assertEquals(0, ping.get("error"));
        String server = "{\"address\":\"127.0.0.1\",\"port\":5061}";
        app.call(".conf/monitor_method", "switchDataServer", Map.of("module", 2, "server", server));
        assertTrue(app.event(".conf/monitor_event", "onDataServerChanged") != null);
        List<?> servers = (List<?>) app.call(".conf/monitor_method", "getDataServers", null);
        assertEquals(server, servers.get(servers.size() - 1));
    }
}
