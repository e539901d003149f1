package com.lorvatix.mobile.anxinsign.util;

/**
 * Utility class for obtaining the approximate time elapsed since the timer was initialized.
 */
public final class ElapsedTimer {
    /**
     * Holds a System.nanoTime reading. It is only meaningful as a difference from another nanoTime
     * reading, never as wall-clock time.
     */
    private long startTime;

    /**
     * Constructs a timer initialized with the current system time.
     */
    public ElapsedTimer() {
        startTime = System.nanoTime();
    }

    /**
     * Constructs a timer initialized with the supplied value.
     */
    public ElapsedTimer(long value) {
        // value must come from System.nanoTime(), or the elapsed values are meaningless.
        startTime = value;
    }

    /**
     * Obtains the time elapsed in nanoseconds.
     */
    public long elapsedNanos() {
        return System.nanoTime() - startTime;
    }

    /**
     * Obtains the time elapsed in microseconds.
     */
    public long elapsedMicros() {
        return elapsedNanos() / 1000L;
    }

    /**
     * Obtains the time elapsed in milliseconds.
     */
    public long elapsedMillis() {
        // Each step truncates, so 1,999,999 ns becomes 1999 µs and then 1 ms.
        return elapsedMicros() / 1000L;
    }

    /**
     * Resets the timer.
     */
    public void reset() {
        startTime = System.nanoTime();
    }
}
