/*
 * Wraps the config answer; AdConfigManager checks getStatus before reading getData, and takes each
 * placement list from the first map under its ad-type key.
 */
package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * The BIAP ad config answer: status "1" and lists of placements keyed by ad type.
 */
public class AdConfigBean {
    private String status;
    private List<Map<String, List<AdConfigItemBean>>> data;

    public String getStatus() {
        return status;
    }

    public List<Map<String, List<AdConfigItemBean>>> getData() {
        return data;
    }
}
