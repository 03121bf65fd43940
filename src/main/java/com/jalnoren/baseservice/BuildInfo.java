/*
 * Build-time constants for this library: debug is off, the build type is release, and it carries a
 * version name, an integer version code and an empty flavor. AppMarketHandler compares
 * VERSION_NAME against fixed strings.
 */
package com.jalnoren.baseservice;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "9.47.00.00";
    public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.baseservice";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 9470000;
    /**
     * @deprecated For the library package name use LIBRARY_PACKAGE_NAME
     */
    @Deprecated
    public static final String APPLICATION_ID = "com.jalnoren.baseservice";
    public static final String FLAVOR = "";
}
