/*
 * Fixed build constants for the interstitial plugin: debug off, its package name, a release build
 * type, an empty flavor, and the version code and name.
 */
package com.jalnoren.plugin.interstitial;

public final class PluginBuildConfig {

    public static final boolean DEBUG = false;
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.jalnoren.plugin.interstitial";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.interstitial";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 9460000;
    public static final String VERSION_NAME = "9.46.00.00";

}
