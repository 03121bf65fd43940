/*
 * Pairs the answer status with one international media record parsed into GoogleDataBean.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.GoogleDataBean;

/**
 * Answer of the international ad list request (Gson bean).
 */
public class RequestGoogleJsonBean {
    private String status;
    private GoogleDataBean data;

    public String getStatus() { return status; }

    public GoogleDataBean getData() { return data; }
}
