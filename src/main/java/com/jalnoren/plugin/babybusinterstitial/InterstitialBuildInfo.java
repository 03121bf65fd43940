package com.jalnoren.plugin.babybusinterstitial;

/**
 * 构建信息，用于记录构建时的版本、包名等描述。
 */
public final class InterstitialBuildInfo {

    public static final boolean DEBUG = false;

    /**
     * Holds the same string as PACKAGE_NAME.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.jalnoren.plugin.babybusinterstitial";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.babybusinterstitial";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * version code
     */
    public static final int VERSION_CODE = 9460000;
    /**
     * version name
     */
    public static final String VERSION_NAME = "9.46.00.00";


}
