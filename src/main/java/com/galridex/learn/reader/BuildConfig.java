package com.galridex.learn.reader;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.learnhub.learners";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "learnhub";

  public static final int VERSION_CODE = 426;

  public static final String VERSION_NAME = "3.32.8";

  public static final String TENANT_ID = "learnhub";

  public static final String API_BASE_URL = "https://learnhub.example/t/api/";

  public static final String TENANT_NAME = "learnhub";

  public static final boolean ENABLE_ANALYTICS = false;

  public static final String READER_API_URL = "https://learnhub.example/readerapi/";
}
