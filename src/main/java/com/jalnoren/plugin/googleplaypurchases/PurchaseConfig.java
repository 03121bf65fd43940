/*
 * Holds compile-time build constants: the package name, given twice with one copy deprecated, a
 * release build type with debug off, the version code and name, and an empty flavor.
 */
package com.jalnoren.plugin.googleplaypurchases;

public final class PurchaseConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.jalnoren.plugin.googleplaypurchases";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.jalnoren.plugin.googleplaypurchases";
  public static final int VERSION_CODE = 9470000;
  public static final String VERSION_NAME = "9.47.00.00";
  public static final String FLAVOR = "";
}
