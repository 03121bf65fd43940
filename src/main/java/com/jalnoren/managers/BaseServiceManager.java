/*
 * Holds one eagerly built singleton whose public field gives the start-up switch default; the
 * field is mutable and shared by every caller.
 */
package com.jalnoren.managers;

/**
 * Defaults of the base services.
 */
public class BaseServiceManager {
    private static final BaseServiceManager instance = new BaseServiceManager();

    /**
     * The third-party start-up switch before the ad switch answer is stored: on.
     */
    public String mDefaultStartupState = "1";

    public static BaseServiceManager get() {
        return instance;
    }
}
