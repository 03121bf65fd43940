/*
 * Adds up mobile bytes both ways and turns them into whole megabytes.
 */
package com.jalnoren.managers;

import android.net.TrafficStats;

/**
 * Mobile data use.
 */
public class RecommendNetManager {

    /**
     * Mobile data received and sent since boot, in megabytes.
     */
    public static long getTrafficMegabit() {
        // Clamps TrafficStats' -1 (unsupported) to 0; 3,145,728 bytes gives 3 by integer division.
        long bytes = Math.max(0, TrafficStats.getMobileRxBytes()) + Math.max(0, TrafficStats.getMobileTxBytes());
        return bytes / (1024 * 1024);
    }
}
