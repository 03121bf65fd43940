/*
 * Loads bundled default self-run ad data from assets, choosing the English file on international
 * builds and the Chinese file otherwise, and serves it by ad type or as a filtered
 * welcome-recommendation list. init() must run first: until then jsonContent and selfAdBean are
 * null and both public getters return "".
 */
package com.jalnoren.plugin.admanager.control;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 中内置的默认自建广告数据
 */
public class DefaultAdData {

    private static class InstanceHolder {
        private static final DefaultAdData INSTANCE = new DefaultAdData();
    }

    public static synchronized DefaultAdData getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Both the raw JSON and the parsed bean must be present before any lookup; the two getters
     * check them together.
     */
    private String jsonContent;
    private DefaultSelfAdBean selfAdBean;
    /**
     * Built on the first getWelcomeRecommendJson call and reused afterwards, even when filtering
     * left it empty.
     */
    private List<DefaultDataBean> welcomeList;

    private DefaultSelfAdBean parseSelfAdBean() {
        return new Gson().fromJson(jsonContent, DefaultSelfAdBean.class);
    }


    private void loadDefaultJson() {
        if (ApkUtil.isInternationalApp()) {
            jsonContent = IOUtil.getJsonFromAssets("res/android_en.json");
        } else {
            jsonContent = IOUtil.getJsonFromAssets("res/android_zh.json");
        }
        selfAdBean = parseSelfAdBean();
    }

    /**
     * 根据广告类型从本地 JSON 中返回对应的默认广告数据。
     */
    public String getDefaultAdJson(String type) {
        // Returns "" for an unmapped type, a missing list or an empty list.
        List<DefaultDataBean> list = getDataByType(type);
        if (list != null && list.size() > 0) {
            return new Gson().toJson(list);
        } else {
            return "";
        }
    }

    public void init() {
        loadDefaultJson();
    }

    /**
     * 获取某类型对应的广告数据集合
     */
    private List<DefaultDataBean> getDataByType(String type) {
        if (!TextUtils.isEmpty(jsonContent) && selfAdBean != null) {
            return selectByType(selfAdBean, type);
        }
        return null;
    }

    /**
     * 返回欢迎页推荐数据的 JSON 串，剔除当前应用自身和图片不存在的项。
     */
    public String getWelcomeRecommendJson() {
        if (!TextUtils.isEmpty(jsonContent) && selfAdBean != null) {
            List<DefaultDataBean> list = selfAdBean.getWelcomeRe();
            if (list != null && list.size() > 0) {
                if (welcomeList == null) {
                    welcomeList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        DefaultDataBean bean = list.get(i);
                        // 拼接欢迎页的存储路径
                        String image = bean.getImage();
                        // Bare names get the folder prefix: "a.png" becomes
                        // "res/img/xx/g/recommend/a.png", while an already prefixed path is kept.
                        if (!image.startsWith("res/img/xx/g/recommend/")) {
                            image = "res/img/xx/g/recommend/" + image;
                        }
                        // 判断Asset文件是否存在
                        if (!AssetsUtil.checkFileExist(App.get(), image)) {
                            continue;
                        }
                        // 渠道端appKey
                        String appKey = BusinessAdUtil.getAppKeyWithChannel(bean);
                        // 过滤自己的游戏包
                        if (App.get().packName.equals(appKey)) {
                            continue;
                        }
                        //设置默认路径
                        bean.setImage(image);
                        welcomeList.add(bean);
                    }
                }
                if (welcomeList != null && !welcomeList.isEmpty()) {
                    return new Gson().toJson(welcomeList);
                }
            }
        }
        return "";
    }

    /**
     * 根据广告类型选取默认数据列表。
     */
    private List<DefaultDataBean> selectByType(DefaultSelfAdBean bean, String type) {
        List<DefaultDataBean> list = null;
        // Only "1", "2", "4" and "19" map to lists; any other type gives null. Type "4" returns
        // the raw welcome list without the filtering that getWelcomeRecommendJson applies.
        switch (type) {
            case "1":
                list = bean.getStartUp();
                break;
            case "2":
                list = bean.getShutDown();
                break;
            case "4":
                list = bean.getWelcomeRe();
                break;
            case "19":
                list = bean.getWallad();
                break;
        }
        return list;
    }

}
