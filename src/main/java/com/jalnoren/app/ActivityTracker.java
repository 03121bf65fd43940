/*
 * Keeps App's activities list and curActivity in step with the Android lifecycle once App.onCreate
 * registers it. A created activity is appended and becomes current, and a resumed one becomes
 * current again. A destroyed one is removed, and the current and main pointers are moved or
 * cleared so they never keep a destroyed activity.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

/**
 * Keeps App's list of live activities and its current activity.
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        App.get().activities.add(activity);
        App.get().curActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        App.get().curActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        List<Activity> activities = App.get().activities;
        activities.remove(activity);
        if (App.get().curActivity == activity) {
            // The last-created live activity takes over as current, or null once none are left;
            // with [A, B] and B destroyed, A becomes current.
            App.get().curActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
        if (App.get().mainActivity == activity) {
            App.get().mainActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
