/*
 * Read-only views of the ad switches kept in SpUtil. Every method reduces to isOpen on one stored
 * key, and isAdDisabled combines the banner and open-screen switches.
 */
package com.jalnoren.plugin.admanager.util;

import com.jalnoren.utils.SpUtil;

/**
 * The ad switches AdSwitchManager stores: a switch is open unless the server sent "0".
 */
public class AdSwitch {

    /**
     * A missing key reads as "1", so a switch nobody stored is open. Only the exact string "0"
     * closes it, so "off" or "false" still count as open.
     */
    public static boolean isOpen(String key) {
        return !"0".equals(SpUtil.getString(key, "1"));
    }

    /**
     * Every third-party ad off: both the banner and the open-screen switch closed.
     */
    public static boolean isAdDisabled() {
        // True only when both switches read "0". With the banner closed but the open-screen key
        // never stored, ads are not disabled.
        return !isBannerEnabled() && !isOpen(AdConstants.StateKeys.startupStateKey);
    }

    public static boolean isBannerEnabled() {
        return isOpen(AdConstants.StateKeys.bannerStateKey);
    }

    public static boolean isBannerCloseButtonOpen() {
        return isOpen(AdConstants.StateKeys.adManagerSpKey);
    }

    public static boolean isAdType1Enabled() {
        return isOpen("startup_state");
    }

    public static boolean isAdType2Enabled() {
        return isOpen("shutdown_state");
    }

    public static boolean isAdType3Enabled() {
        return isOpen("infix_state");
    }

    public static boolean isAdType4Enabled() {
        return isOpen("welcome_re_state");
    }

    public static boolean isAdType16Enabled() {
        return isOpen("game_re_state");
    }

    public static boolean isAdType17Enabled() {
        return isOpen("banner");
    }

    public static boolean isAdType22Enabled() {
        return isOpen("mv_re_state");
    }

    public static boolean isAdType24Enabled() {
        return isOpen("box_state");
    }

    public static boolean isAdType19Enabled() {
        return isOpen("ad_wall_state");
    }

    public static boolean isDomesticInterstitialOpen() {
        return isOpen("ad_infix_state");
    }

    public static boolean isShutdownAdOpen() {
        return isOpen("ad_shutdown_state");
    }

    public static boolean isVideoPatchOpen() {
        return isOpen("ad_paster_state");
    }
}
