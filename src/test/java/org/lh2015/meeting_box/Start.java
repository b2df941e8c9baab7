/*
 * Replays a script of Dart-side actions against the app under Robolectric and prints everything
 * that comes back. run() sets the manufacturer if one is given and starts App with the URL and a
 * printer for every event. It then reads the script, echoes each line and hands the action to the
 * matching App method. JSON arguments pass first through Records, which turns record objects into
 * bytes, and then through bytes(), which decodes "b64:" strings. The one GSON instance both parses
 * the arguments and prints the replies and events.
 */
package org.lh2015.meeting_box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches MainActivity under Robolectric (with the launch URL of -Durl, if any, on a
 * host whose Build.MANUFACTURER is -Dmanufacturer, if given) and runs the script of -Dscript, which
 * plays the Dart side. Each line is one action:
 * <pre>
 * call CHANNEL METHOD [JSON]   a method call; its reply is printed ("-" is the root channel)
 * view TYPE ID [JSON]          a platform view created and added to the window
 * key KEYCODE [long]           a remote-control key pressed and released, or held long
 * permission allow|deny        the answer to the screen-capture permission dialog
 * wait MS                      lets the app run for a while
 * png FILE                     a PNG of the window
 * </pre>
 * Channel and view names drop the prefix org.lh2015.meetingplugin. Every event is printed as it
 * comes. Bytes (a Dart Uint8List) are written and printed as a string "b64:" + base64; the PB bytes
 * of an SDK record may also be written as {"pb": "Record", field: value, ...} (see Records). Lines
 * starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("unchecked")
public class Start {
    /**
     * LONG_OR_DOUBLE parses 3 as a Long rather than 3.0; byte arrays print as "b64:" strings, null
     * fields are kept in the output, and characters such as = and < are not escaped.
     */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapter(byte[].class, (JsonSerializer<byte[]>) (bytes, type, context) ->
                    new JsonPrimitive("b64:" + Base64.getEncoder().encodeToString(bytes)))
            .serializeNulls().disableHtmlEscaping().create();

    /** JSON arguments as the Dart side sends them; a string "b64:..." stands for a Uint8List. */
    private static Object arguments(String json) throws Exception {
        // Records runs first, so record objects are already byte arrays before any "b64:" string
        // is decoded.
        return bytes(Records.in(GSON.fromJson(json, Object.class)));
    }

    private static Object bytes(Object value) {
        // A string "b64:AQID" becomes the bytes {1, 2, 3}; lists and maps are changed in place,
        // which relies on the mutable collections that Gson and Records.in build.
        if (value instanceof String && ((String) value).startsWith("b64:")) {
            return Base64.getDecoder().decode(((String) value).substring(4));
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(Start::bytes);
        } else if (value instanceof Map) {
            ((Map<Object, Object>) value).replaceAll((k, v) -> bytes(v));
        }
        return value;
    }

    public static void main(String[] args) {
        // Runs the test as a program, printing failure traces and exiting with status 1 on any
        // failure.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // -Dmanufacturer=Hisilicon makes the host a UVC box.
        String manufacturer = System.getProperty("manufacturer", "");
        if (!manufacturer.isEmpty()) {
            ShadowBuild.setManufacturer(manufacturer);
        }
        // Without -Durl, null is passed and the app starts with no launch URL; events on the root
        // channel print as "-".
        App app = new App(System.getProperty("url"),
                (channel, event) -> System.out.println("event " + (channel.isEmpty() ? "-" : channel) + " " + GSON.toJson(event)));
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script")));
        for (String line : lines) {
            line = line.trim();
            // Blank lines and # lines are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits into at most four words, so a JSON argument that contains spaces stays whole
            // in words[3].
            String[] words = line.split("\\s+", 4);
            switch (words[0]) {
                case "call": {
                    String channel = words[1].equals("-") ? "" : words[1];
                    // A call with no JSON gets null arguments.
                    Object arguments = words.length > 3 ? arguments(words[3]) : null;
                    App.Reply reply = app.invoke(channel, words[2], arguments);
                    // When the reply's value is null, only its kind is printed.
                    System.out.println(reply.kind + (reply.value == null ? "" : " " + GSON.toJson(reply.value)));
                    break;
                }
                case "view": {
                    Object params = words.length > 3 ? arguments(words[3]) : null;
                    View view = app.createView(words[1], Integer.parseInt(words[2]), params);
                    System.out.println("shown " + view.getClass().getSimpleName());
                    break;
                }
                case "key":
                    // Only the exact word long makes a long press; a missing or different third
                    // word gives a short one.
                    app.key(Integer.parseInt(words[1]), words.length > 2 && words[2].equals("long"));
                    break;
                case "permission":
                    // Any word but allow is taken as a refusal.
                    System.out.println(app.answerScreenCapture(words[1].equals("allow")) ? "answered" : "no dialog open");
                    break;
                case "wait":
                    // Sleeps for real so other threads can progress, then moves the main looper
                    // ahead by the same time and lets App run what is pending.
                    Thread.sleep(Long.parseLong(words[1]));
                    ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.MILLISECONDS);
                    app.idle();
                    break;
                case "png": {
                    View root = app.activity.getWindow().getDecorView();
                    // Width and height are kept at least 1 because createBitmap rejects a zero
                    // size, which the decor view has before it is laid out.
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(words[1])) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("saved " + words[1] + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    break;
                }
                default:
                    // An unknown action is reported and the script goes on with the next line.
                    System.out.println("unknown action: " + words[0]);
            }
        }
    }
}
