package com.twilio.audioswitch;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.twilio.audioswitch";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.4";
}
