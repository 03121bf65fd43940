/*
 * Bundles what is needed to open, install or fetch one app: its identity and link, the analytics
 * steps to send and, when set, the parent verification to show first.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * An app to open, install or fetch from a market (Gson bean).
 */
public class OpenAppBean {
    public String appKey;
    public String appName;
    public String type;
    public String adType;
    public String url;
    public String adId;
    public String adOpenMarketAnalysisKey;
    public String describe;
    public String position;
    public String googleUTM;
    public String superAppJumpParams;
    public boolean isNetUseTrafficToOpenMarket;
    public List<AnalysisBean> analysisBeanList;
    public ShowVerifyInfoBean showVerifyInfoBean;
}
