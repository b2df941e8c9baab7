/*
 * Reads CPU load and core clock scale on one background thread and keeps short histories that
 * callers poll. The constructor schedules sample at once and then every two seconds. Each run
 * turns the growth in the /proc/stat busy and total times since the last run into a usage percent.
 * It also sums the current and maximum frequencies over all readable cores into one scale percent,
 * and pushes each value into a window of five. sample and the getters lock the monitor, so a
 * reader never sees a window mid-update; pause ends the schedule for good.
 */
package org.lh2015.qrtc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Samples the CPU every two seconds from the moment it is built until pause. The usage comes from
 * the busy and total times in /proc/stat, the frequency scale from each core's current against
 * its maximum frequency in /sys/devices/system/cpu/cpuN/cpufreq. All values are percents, and
 * the averages cover the last five samples. Cores without readable cpufreq files are left out.
 */
public class CpuMonitor {
    private static final int SAMPLE_INTERVAL_MS = 2000;
    private static final int AVERAGE_SAMPLES = 5;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    private final ArrayDeque<Integer> cpuUsages = new ArrayDeque<>();
    private final ArrayDeque<Integer> frequencyScales = new ArrayDeque<>();
    private long lastBusyTime;
    private long lastTotalTime;

    /**
     * The context is not needed to read the counters.
     */
    public CpuMonitor(Context context) {
        // The first run comes right away but only sets the usage baseline, so the first usage
        // value appears about two seconds later.
        executor.scheduleAtFixedRate(this::sample, 0, SAMPLE_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Whether /proc/stat can be read here; apps on newer Android versions may not read it.
     */
    public static boolean isSupported() {
        return readProcStat() != null;
    }

    public synchronized int getCpuUsageCurrent() {
        // peekLast is the newest sample; 0 stands in until one exists.
        return cpuUsages.isEmpty() ? 0 : cpuUsages.peekLast();
    }

    public synchronized int getCpuUsageAverage() {
        return average(cpuUsages);
    }

    public synchronized int getFrequencyScaleAverage() {
        return average(frequencyScales);
    }

    /**
     * Stops sampling; the values read so far stay.
     */
    public void pause() {
        // shutdownNow leaves the executor unusable, so sampling again needs a new CpuMonitor.
        executor.shutdownNow();
    }

    private synchronized void sample() {
        long[] times = readProcStat();
        // A failed read or a total that did not grow skips the usage step and keeps the old
        // baseline, so no division by zero occurs.
        if (times != null && times[1] > lastTotalTime) {
            // A lastTotalTime of 0 means no baseline yet. Example: busy 1000→1300 and total
            // 5000→6000 give 100*300/1000 = 30.
            if (lastTotalTime != 0) {
                add(cpuUsages, (int) (100 * (times[0] - lastBusyTime) / (times[1] - lastTotalTime)));
            }
            lastBusyTime = times[0];
            lastTotalTime = times[1];
        }
        long currentFrequencies = 0;
        long maxFrequencies = 0;
        for (int i = 0; i < cpuCount; i++) {
            String dir = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
            long current = readLong(dir + "scaling_cur_freq");
            long max = readLong(dir + "cpuinfo_max_freq");
            // Cores whose files read 0 count for nothing. Sums weight cores by their maximum:
            // 1000/2000 and 500/1000 give 100*1500/3000 = 50.
            if (current > 0 && max > 0) {
                currentFrequencies += current;
                maxFrequencies += max;
            }
        }
        if (maxFrequencies > 0) {
            add(frequencyScales, (int) (100 * currentFrequencies / maxFrequencies));
        }
    }

    /**
     * Keeps at most AVERAGE_SAMPLES entries: a sixth value drops the oldest.
     */
    private static void add(ArrayDeque<Integer> samples, int value) {
        samples.addLast(value);
        if (samples.size() > AVERAGE_SAMPLES) {
            samples.removeFirst();
        }
    }

    private static int average(ArrayDeque<Integer> samples) {
        if (samples.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (int value : samples) {
            sum += value;
        }
        // Integer division truncates: 30 and 31 average to 30.
        return sum / samples.size();
    }

    /**
     * Busy and total time from the "cpu" line: user nice system idle iowait irq softirq steal.
     * Idle and iowait are the idle part. Null where the file cannot be read.
     */
    private static long[] readProcStat() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // The first line is the aggregate line. fields[0] is its label, so counters start at
            // index 1. A short or non-numeric line throws a RuntimeException, which yields null
            // below.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i <= 8; i++) {
                total += Long.parseLong(fields[i]);
            }
            // Fields 4 and 5 are idle and iowait.
            long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
            return new long[] {total - idle, total};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The number in the file's first line, or 0 where the file is missing or unreadable.
     */
    private static long readLong(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // A missing line makes readLine return null, and the NullPointerException is caught as
            // a RuntimeException, giving 0.
            return Long.parseLong(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
