package com.app.features.webview;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.app.features.webview";
  @Deprecated
  public static final String APPLICATION_ID = "com.app.features.webview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "domainOfficialHttpOfficialApk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
