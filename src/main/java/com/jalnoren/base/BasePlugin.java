package com.jalnoren.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the plugins App registers in PluginManager.
 */
public class BasePlugin {

    /**
     * Called once when the app starts, after every plugin is registered.
     */
    public void onCreate() {
    }

    /**
     * A started activity's result, handed to every plugin.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
