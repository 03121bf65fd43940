package com.jalnoren.plugin.bannermanager;

/**
 * 构建信息，用于记录构建时的版本、包名等描述。
 */
public final class BannerBuildInfo {

    /**
     * Build-time constants, fixed when the plugin is built and read as-is at runtime.
     */
    public static final boolean DEBUG = false;

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.jalnoren.plugin.bannermanager";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.bannermanager";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * version code
     */
    public static final int VERSION_CODE = 9470000;
    /**
     * version name
     */
    public static final String VERSION_NAME = "9.47.00.00";


}
