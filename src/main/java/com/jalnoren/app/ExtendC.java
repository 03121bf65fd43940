/*
 * Holds string keys as static constants in a nested class, so code that stores and reads the
 * switch values shares one spelling of each key.
 */
package com.jalnoren.app;

/**
 * Extra constants of the app.
 */
public class ExtendC {
    /**
     * Media switch keys stored from the ad switch answer.
     */
    public static class ExtendMediaSwitchStr {
        public static final String ACCOMPANY_STATE = "accompany_state";
        public static final String ACTIVITY_INSPIRE_STATE = "activity_inspire_state";
    }
}
