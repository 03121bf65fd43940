/*
 * Returns the channel string held by the App instance, read afresh on each call.
 */
package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * The app's channel.
 */
public class ChannelUtil {

    /**
     * The channel set in the manifest (UMENG_CHANNEL).
     */
    public static String getModificationChannel() {
        return App.get().channel;
    }
}
