/*
 * Getters return the parsed fields as they are; data stays null when the answer has no list.
 */
package com.jalnoren.plugin.admanager.bean;

import java.util.List;

/**
 * Answer of the IP region request (Gson bean): data holds 5 entries, [1] province and [2] city.
 */
public class IpBean {
    private String status;
    private List<String> data;

    public String getStatus() { return status; }

    public List<String> getData() { return data; }
}
