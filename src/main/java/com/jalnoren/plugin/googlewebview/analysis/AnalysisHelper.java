/*
 * Builds analytics beans for an opened app entry and sets the entry's UTM label from its describe
 * text. buildAnalysisBeans makes one base bean and three clones of it that differ only in status
 * and event id, so the four levels report the same entry.
 */
package com.jalnoren.plugin.googlewebview.analysis;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

public class AnalysisHelper {
    /**
     * 构建多级事件埋点数据
     * status 1-4
     */
    public static List<AnalysisBean> buildAnalysisBeans(OpenAppBean openAppBean) {
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            // For example, describe "banner" with position 2 gives str2 "banner_2". All four beans
            // share apiTag "3", str2 and str3.
            AnalysisBean bean = new AnalysisBean();
            bean.status = "1";
            bean.apiTag = "3";
            bean.str1 = AnalysisConstants.EventIds.status1EventId;
            bean.str2 = openAppBean.describe + "_" + openAppBean.position;
            bean.str3 = openAppBean.appKey;
            // Each clone is taken after the base fields are set, so it starts with them and only
            // status and str1 are overwritten.
            AnalysisBean clone2 = bean.clone();
            clone2.status = "2";
            clone2.str1 = AnalysisConstants.EventIds.status2EventId;
            AnalysisBean clone3 = bean.clone();
            clone3.status = "3";
            clone3.str1 = AnalysisConstants.EventIds.status3EventId;
            AnalysisBean clone4 = bean.clone();
            clone4.status = "4";
            clone4.str1 = AnalysisConstants.EventIds.status4EventId;
            // The beans are added only after every clone has succeeded. An exception, such as one
            // from a null openAppBean, therefore leaves the list empty rather than partly filled.
            analysisBeans.add(bean);
            analysisBeans.add(clone2);
            analysisBeans.add(clone3);
            analysisBeans.add(clone4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }

    /**
     * 补充 GoogleUTM 字段
     *
     * @param cacheBean 原始数据
     */
    public static void applyGoogleUtm(OpenAppBean cacheBean) {
        // TextUtils.equals accepts null, so a null describe or any other value leaves googleUTM
        // unchanged.
        if (TextUtils.equals("banner", cacheBean.describe)) {
            cacheBean.googleUTM = "网页盒子_Banner";
        } else if (TextUtils.equals("产品图标", cacheBean.describe)) {
            cacheBean.googleUTM = "网页盒子_图标";
        }
    }
}
