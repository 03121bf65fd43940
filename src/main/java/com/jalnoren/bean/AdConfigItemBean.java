/*
 * Carries one placement as parsed from the config lists, with setters so code can fill in or
 * override the unit id, banner type, orientation, extra info and page fields before use. The
 * two-argument constructor builds a placement that has only an advertiser type and a format, which
 * is how AdConfigManager makes its self-promotion defaults.
 */
package com.jalnoren.bean;

/**
 * One ad placement from the ad config (Gson bean).
 */
public class AdConfigItemBean {
    private String advertiserType;
    private String adFormat;
    private String adAppId;
    private String adUnitId;
    private String logoType;
    /**
     * Kept as text from the JSON; getShowIntervalInt turns it into a number on each call.
     */
    private String showInterval;
    /**
     * Starts at -1 so a placement whose JSON lacks showLimit keeps the unlimited value; the
     * initializer runs because Gson builds the bean through its no-argument constructor.
     */
    private int showLimit = -1;
    private int bannerType;
    private int orientation;
    private String extraInfo;
    private String activityName;
    private String advertiserName;

    public AdConfigItemBean() {
    }

    public AdConfigItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getLogoType() {
        return logoType;
    }

    /**
     * The show interval in seconds; -1 (off) when absent or not a number.
     */
    public int getShowIntervalInt() {
        try {
            // Trimming lets " 30 " parse to 30; a null field throws NullPointerException and text
            // like "abc" throws NumberFormatException, and both are caught below to give -1.
            return Integer.parseInt(showInterval.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The daily show limit; -1 (unlimited) when absent.
     */
    public int getShowLimit() {
        return showLimit;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }
}
