/*
 * The constructor, the samples callback and stop only queue tasks on the executor, and
 * rawAudioFileOutput is read or set only inside those tasks. A failed open leaves the stream null,
 * so every later write and the close are skipped. Once stop has run, samples arriving afterwards
 * are dropped.
 */
package org.lh2015.qrtc;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Keeps the file that recorded microphone input goes to, qrtc-recorded-audio.pcm at the root of
 * external storage. The file is opened when the controller is built, takes the samples the audio
 * device module records and is closed by stop, all on the executor so they stay in order with the
 * client's other work.
 */
public class RecordedAudioToFileController implements JavaAudioDeviceModule.SamplesReadyCallback {
    private static final String TAG = "RecordedAudioToFile";
    private final ExecutorService executor;
    /**
     * Null before the open task runs, after a failed open and after stop.
     */
    private OutputStream rawAudioFileOutput;

    public RecordedAudioToFileController(ExecutorService executor) {
        this.executor = executor;
        executor.execute(() -> {
            File file = new File(Environment.getExternalStorageDirectory(), "qrtc-recorded-audio.pcm");
            try {
                rawAudioFileOutput = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Failed to open " + file + ": " + e.getMessage());
            }
        });
    }

    @Override
    public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
        executor.execute(() -> {
            // Samples queued before the open succeeds or after stop are dropped here.
            if (rawAudioFileOutput == null) {
                return;
            }
            try {
                // The bytes are appended as they come, with no header.
                rawAudioFileOutput.write(samples.getData());
            } catch (IOException e) {
                Log.e(TAG, "Failed to write the recorded audio file: " + e.getMessage());
            }
        });
    }

    public void stop() {
        executor.execute(() -> {
            if (rawAudioFileOutput == null) {
                return;
            }
            try {
                rawAudioFileOutput.close();
            } catch (IOException e) {
                Log.e(TAG, "Failed to close the recorded audio file: " + e.getMessage());
            }
            // Cleared even if close failed, so later writes skip the stream.
            rawAudioFileOutput = null;
        });
    }
}
