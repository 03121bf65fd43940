/*
 * Holds one built-in ad's app key and image; setImage lets the image be replaced after parsing.
 */
package com.jalnoren.bean;

/**
 * One built-in self-run ad.
 */
public class DefaultDataBean {
    private String appKey;
    private String image;

    public String getAppKey() {
        return appKey;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
