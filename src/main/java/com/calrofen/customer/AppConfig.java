/*
 * Compile-time build constants for the customer package: debug off, release build type, empty
 * flavor, plus version code and name.
 */
package com.calrofen.customer;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.calrofen.customer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "3.3.3";
}
