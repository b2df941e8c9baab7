/*
 * Holds one static helper; toLong throws ClassCastException for a value that is not a number and
 * NullPointerException for null.
 */
package org.lh2015.meeting_plugin;

/**
 * Conversions of values that arrive from Dart.
 */
public class Helpers {
    /**
     * A Dart int arrives as an Integer when it fits in 32 bits and as a Long otherwise; either
     * gives its long value here.
     */
    public static long toLong(Object value) {
        return ((Number) value).longValue();
    }
}
