/*
 * Holds the verification kind, the result request code and the place label.
 */
package com.jalnoren.bean;

/**
 * The parent verification to show before an app is opened.
 */
public class ShowVerifyInfoBean {
    public int verifyKind;
    public int requestCode;
    public String verifyPlace;
}
