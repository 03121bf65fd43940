/*
 * Implemented by PluginStartupView and reached through StartupViewPao under the name
 * "StartupView".
 */
package com.jalnoren.plugins.interfaces;

/**
 * The start-up view plugin ("StartupView").
 */
public interface IStartupView {
    boolean isShowNineLogoView();

    void showStartupView();

    void removeStartupView();
}
