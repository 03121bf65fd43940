/*
 * Turns a duration into one of a fixed set of second ranges for analytics labels.
 */
package com.jalnoren.utils;

/**
 * Analytics labels.
 */
public class AnalysisStrUitl {

    /**
     * A duration in seconds as a range label, e.g. 45 gives "30-60s".
     */
    public static String getDuration4Analytics(long seconds) {
        long[] bounds = {5, 10, 30, 60, 180, 300, 600};
        long lower = 0;
        for (long bound : bounds) {
            // The lower bound is inclusive: 5 gives "5-10s", and 0 or a negative value gives
            // "0-5s".
            if (seconds < bound) {
                return lower + "-" + bound + "s";
            }
            lower = bound;
        }
        // Reached only at 600 or more; for example, 900 gives ">600s".
        return ">" + lower + "s";
    }
}
