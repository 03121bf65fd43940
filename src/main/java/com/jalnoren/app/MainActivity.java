/*
 * Acts as the app's main screen and sets itself as App's main and current activity in onCreate. It
 * then shows a plain coloured view, saves the launch parameters and shows the startup view.
 * onResume asks the ad manager for a banner keyed by this activity's toString(). Launch parameters
 * are saved again for every new intent, and activity results are passed to every plugin through
 * PluginManager.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.utils.SpUtil;

import org.json.JSONObject;

/**
 * The game shell: the engine's screen (a plain view stands in for it), the main activity of App.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mainActivity is set only here; ActivityTracker clears it when this activity is
        // destroyed.
        App.get().mainActivity = this;
        App.get().curActivity = this;
        FrameLayout gameView = new FrameLayout(this);
        gameView.setBackgroundColor(Color.rgb(32, 96, 160));
        setContentView(gameView);
        // Also run from onNewIntent, so a later launch with new data overwrites what was stored.
        saveLaunchParams(getIntent());
        // The splash shows over the game screen; the banner comes in onResume.
        com.jalnoren.plugins.pao.StartupViewPao.showStartupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first call makes the banner, shown once it has loaded; a later one shows it again.
        com.jalnoren.plugins.pao.AdManagerPao.showBanner(0, toString());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        saveLaunchParams(intent);
    }

    /**
     * Keeps the scheme URL's query parameters (as JSON) and the params a super app launched this
     * app with, for the engine to read once (getSchemeUrlParams, getLaunchAppParams).
     */
    private void saveLaunchParams(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && uri.isHierarchical()) {
            JSONObject params = new JSONObject();
            for (String name : uri.getQueryParameterNames()) {
                // A parameter that can't be put is skipped and the others are kept.
                try {
                    params.put(name, uri.getQueryParameter(name));
                } catch (Exception ignored) {
                }
            }
            // A hierarchical URI with no query still overwrites the stored value with "{}".
            SpUtil.putString("SCHEME_URL_PARAMS", params.toString());
        }
        String launchParams = intent.getStringExtra("LAUNCH_APP_PARAMS");
        // Without the extra, the value from an earlier launch stays stored.
        if (launchParams != null) {
            SpUtil.putString("LAUNCH_APP_PARAMS", launchParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every plugin gets the result after the activity's own handling, whatever the request
        // code.
        PluginManager.get().onActivityResult(this, requestCode, resultCode, data);
    }
}
