package com.callefen.aria;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.callefen.aria";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  public static final int VERSION_CODE = 228;

  public static final String VERSION_NAME = "4.7.0-rc10";

  public static final String COUNTRIES_URL = "https://regions.example/v1/countries";

  public static final String REGIONS_URL = "https://regions.example/v1/regions";

  public static final String BUILD_DATE = "07 2025";

  public static final String FITBIT_AUTHENTICATION_CLIENT_ID = "YOUR_FITBIT_CLIENT_ID";

  public static final String[] RES_CONFIGS = new String[] {"de","en","es","fr","it","nl","sv"};
}
