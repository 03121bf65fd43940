/*
 * Forwards parent-check requests to the plugin registered as "Verify", looked up on each call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVerify;

/**
 * Facade of the parent verify plugin; nothing is shown while it is absent.
 */
public class VerifyPao extends BasePao {
    public static void showVerify(int kind, int requestCode, String place) {
        IVerify plugin = getPlugin("Verify", IVerify.class);
        // Without the plugin nothing opens, and no activity result ever comes back for this
        // request code.
        if (plugin != null) plugin.showVerify(kind, requestCode, place);
    }

    /**
     * The banner's ad position plays no part in the verification itself.
     */
    public static void showVerify(int kind, int requestCode, String place, int adPos) {
        showVerify(kind, requestCode, place);
    }
}
