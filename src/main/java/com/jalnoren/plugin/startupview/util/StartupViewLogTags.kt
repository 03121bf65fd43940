/*
 * Holds one constant log tag for the startup-view plugin.
 */
package com.jalnoren.plugin.startupview.util

/**
 * Desc: TAG
 */
class StartupViewLogTags {
    companion object {
        const val TAG = "Plugin_StartupView"
    }
}
