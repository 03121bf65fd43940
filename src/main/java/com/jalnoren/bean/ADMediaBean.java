/*
 * Holds one ad media record, with every field kept as the string it was parsed from, plus its list
 * of materials; the domestic and international answer beans reuse it unchanged by subclassing.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * Self-run or ad media from the ad data system (Gson bean).
 */
public class ADMediaBean {
    public String adType;
    public String mediaType;
    public String openType;
    public String adID;
    public String appKey;
    public String appName;
    public String appLink;
    public String pushId;
    public String oid;
    public String folderPath;
    public String localImagePath;
    public String showMark;
    public String ident;
    public String updateTime;
    public String showNum;
    public String mediaAge;
    public String isParentVerify;
    public String isSystemBrowser;
    /**
     * Materials of this media; it stays null when the parsed answer has no such list.
     */
    public List<MaterialBean> mvMaterialList;

    public String getAdType() {
        return adType;
    }
}
