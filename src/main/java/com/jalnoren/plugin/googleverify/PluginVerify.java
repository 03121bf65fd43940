/*
 * Opens the parent-check screen over whichever activity is current, and passes only the game's own
 * check result on to the engine. showVerify needs App's current activity. The answer comes back
 * through Android's activity result under the caller's request code. onActivityResult turns that
 * answer into text for the engine when the code is the game's.
 */
package com.jalnoren.plugin.googleverify;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.utils.LogUtil;

/**
 * The parent verify plugin ("Verify"): opens VerifyActivity over the current activity, whose
 * onActivityResult gets the answer (1 right, 0 wrong or closed) under the caller's request code.
 * The game's own check (PlatformSystem.RC_VERIFY_FOR_GAME) is answered to the engine.
 */
public class PluginVerify extends BasePlugin implements IVerify {
    @Override
    public void showVerify(int kind, int requestCode, String place) {
        Activity activity = App.get().curActivity;
        // With no current activity nothing is opened, so no result ever arrives for this request
        // code.
        if (activity == null) {
            LogUtil.e("PluginVerify", "no activity to verify over");
            return;
        }
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("kind", kind);
        intent.putExtra("place", place);
        // Android delivers a result only for a request code of zero or more, so callers must pass
        // a non-negative code.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == PlatformSystem.RC_VERIFY_FOR_GAME) {
            // The result code is sent as text, so a right answer reaches the engine as "1" and a
            // wrong or closed check as "0"; other request codes are ignored here.
            Router.get().notifyEngine("verifyResult", String.valueOf(resultCode));
        }
    }
}
