/*
 * Maps the switch answer into nested groups: direct ads, self media, third-party ads, pay and
 * inspire. Each group only holds strings behind getters. Any group or field the JSON lacks stays
 * null, so a reader has to check the group before calling its getters, and a null value equals
 * neither "0" nor any other switch value.
 */
package com.jalnoren.plugin.admanager.bean;

/**
 * Answer of the ad switch request (Gson bean): every switch is a string, "0" off.
 */
public class OpenTypeBean {
    /**
     * Status text of the answer, compared as a string and not as a number.
     */
    private String status;
    /**
     * Null when the answer has no data object; every nested getter needs it to be present.
     */
    private DataBean data;

    public String getStatus() { return status; }

    public DataBean getData() { return data; }

    /**
     * Static nested so Gson can create it without an enclosing OpenTypeBean instance.
     */
    public static class DataBean {
        private AdBean ad;
        private MediaBean media;
        private ThirdAdBean thirdAd;
        private PayBean pay;
        private InspireBean inspire;

        /**
         * Each group getter returns null when its object is missing from the JSON.
         */
        public AdBean getAd() { return ad; }

        public MediaBean getMedia() { return media; }

        public ThirdAdBean getThirdAd() { return thirdAd; }

        public PayBean getPay() { return pay; }

        public InspireBean getInspire() { return inspire; }

        /** Direct ads. */
        public static class AdBean {
            /**
             * One field per direct ad place; Gson matches each field to the JSON key of the same
             * name, so renaming a field leaves that switch null.
             */
            private String banner, startUp, infix, parentBanner, paster, rest, unlock, custom, shutDown, parentEntryState;

            public String getBanner() { return banner; }

            public String getStartUp() { return startUp; }

            public String getInfix() { return infix; }

            public String getParentBanner() { return parentBanner; }

            public String getPaster() { return paster; }

            public String getRest() { return rest; }

            public String getUnlock() { return unlock; }

            public String getCustom() { return custom; }

            public String getShutDown() { return shutDown; }

            public String getParentEntryState() { return parentEntryState; }
        }

        /** Self media. */
        public static class MediaBean {
            /**
             * Each field name is the JSON key that Gson reads, so renaming any of them,
             * donwloadType included, leaves that switch null.
             */
            private String banner, startUp, shutDown, infix, welcomeRe, gameRe, push, box, introduction, natural, mvRe,
                    donwloadType, pay4Ad, adWallState, boxStyle, storyState, appState, accompanyState, activityInspireState;

            public String getBanner() { return banner; }

            public String getStartUp() { return startUp; }

            public String getShutDown() { return shutDown; }

            public String getInfix() { return infix; }

            public String getWelcomeRe() { return welcomeRe; }

            public String getGameRe() { return gameRe; }

            public String getPush() { return push; }

            public String getBox() { return box; }

            public String getIntroduction() { return introduction; }

            public String getNatural() { return natural; }

            public String getMvRe() { return mvRe; }

            public String getDonwloadType() { return donwloadType; }

            public String getPay4Ad() { return pay4Ad; }

            public String getAdWallState() { return adWallState; }

            public String getBoxStyle() { return boxStyle; }

            public String getStoryState() { return storyState; }

            public String getAppState() { return appState; }

            public String getAccompanyState() { return accompanyState; }

            public String getActivityInspireState() { return activityInspireState; }
        }

        /** Third-party ads. */
        public static class ThirdAdBean {
            /**
             * collectRatio is held as text like the switches, not as a number, so any arithmetic
             * on it needs parsing first.
             */
            private String banner, startUp, netWork, collectState, collectRatio, closeBannerState;

            public String getBanner() { return banner; }

            public String getStartUp() { return startUp; }

            public String getNetWork() { return netWork; }

            public String getCollectState() { return collectState; }

            public String getCollectRatio() { return collectRatio; }

            public String getCloseBannerState() { return closeBannerState; }
        }

        /**
         * Payment switches: one per payment method, plus vipState.
         */
        public static class PayBean {
            private String vipState, aliPayState, bdPayState, wxPayState;

            public String getVipState() { return vipState; }

            public String getAliPayState() { return aliPayState; }

            public String getBdPayState() { return bdPayState; }

            public String getWxPayState() { return wxPayState; }
        }

        /**
         * Holds the single inspire switch.
         */
        public static class InspireBean {
            private String inspireState;

            public String getInspireState() { return inspireState; }
        }
    }
}
