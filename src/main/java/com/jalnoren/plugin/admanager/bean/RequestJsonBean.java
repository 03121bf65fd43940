/*
 * Pairs the answer status with one domestic media record parsed into DomesticDataBean.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.DomesticDataBean;

/**
 * Answer of the domestic ad list request (Gson bean).
 */
public class RequestJsonBean {
    private String status;
    private DomesticDataBean data;

    public String getStatus() { return status; }

    public DomesticDataBean getData() { return data; }
}
