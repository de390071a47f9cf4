package com.canhub.cropper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.canhub.cropper";
  public static final String BUILD_TYPE = "release";
}
