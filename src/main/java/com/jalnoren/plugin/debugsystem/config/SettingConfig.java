/*
 * A singleton over the private preferences file "debug_setting_config". Each console switch is one
 * boolean key, read through get and written through set. Nothing is cached: every call fetches the
 * preferences again from App.get().
 */
package com.jalnoren.plugin.debugsystem.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/** The console's switches, kept in SharedPreferences. */
public class SettingConfig {
    private static final SettingConfig instance = new SettingConfig();

    public static SettingConfig getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.get().getSharedPreferences("debug_setting_config", Context.MODE_PRIVATE);
    }

    private boolean get(String key) {
        // A key never written reads false, so every switch starts off.
        return sp().getBoolean(key, false);
    }

    private void set(String key, boolean value) {
        // apply() writes to disk in the background. A read right after it already sees the new
        // value, because the in-memory preferences are updated at once.
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean isOpenReleaseModel() {
        return get("release_model");
    }

    public void setOpenReleaseModel(boolean open) {
        set("release_model", open);
    }

    public boolean isOpenDebugModel() {
        return get("debug_model");
    }

    public void setOpenDebugModel(boolean open) {
        set("debug_model", open);
    }

    public void setOpenAppLog(boolean open) {
        set("app_log", open);
    }

    public void setOpenAiolosLog(boolean open) {
        set("aiolos_log", open);
    }

    public void setOpenUmengLog(boolean open) {
        set("umeng_log", open);
    }

    public boolean isOpenHttpLogListener() {
        return get("http_log");
    }

    public void setOpenHttpLogListener(boolean open) {
        set("http_log", open);
    }

    public boolean isOpenGameLog() {
        return get("game_log");
    }

    public void setOpenGameLog(boolean open) {
        set("game_log", open);
    }
}
