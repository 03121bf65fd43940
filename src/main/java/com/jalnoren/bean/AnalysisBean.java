/*
 * Holds one analytics step; clone gives a shallow field copy, so a step can serve as a template
 * without changing the original.
 */
package com.jalnoren.bean;

/**
 * One analytics step of an app-open flow.
 */
public class AnalysisBean implements Cloneable {
    public String status;
    public String apiTag;
    public String str1;
    public String str2;
    public String str3;

    @Override
    public AnalysisBean clone() throws CloneNotSupportedException {
        return (AnalysisBean) super.clone();
    }
}
