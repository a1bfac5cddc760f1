package com.ixrovik.smartchat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ixrovik.smartchat";
  public static final String BUILD_TYPE = "release";
  public static final String AUTH_STRING = "YOUR_AUTH_STRING";
  public static final String BASE_URL = "https://global-sensorlogs.service.example/api/";
  public static final String DEFAULT_REGION_CODE = "US";
  public static final String DEMO_BASE_URL = "https://demo.service.example/api/";
  public static final String DEMO_URL_AUTH_STRING = "YOUR_AUTH_STRING";
  public static final String ENVIRONMENT = "prod";
  public static final String LICENSE_SERVER_URL = "https://sdk.service.example";
  public static final String[] AVAILABLE_REGION_CODES = new String[]{"DEFAULT", "US"};
  public static final String SDK_VERSION = "8.3.11";
  public static final String SDK_VERSION_WITH_METADATA = "8.3.11-840011.6";
  public static final String SECONDARY_BASE_URL = null;
  public static final String SECONDARY_BASE_URL_AUTH_STRING = null;
  public static final String SSL_PINNNG_SHA_PK = "sha256/2NpBjTls+649iXzXtBQP27HqmvcZnbdBpjANjVKTyIE=";
  public static final String DEMO_SSL_PINNNG_SHA_PK = "sha256/OnmzmRpnth8+8Mt9QIuNZx1nCOOUM2iKrT2Kq0yPcLQ=";
  public static final String SECONDARY_SSL_PINNNG_SHA_PK = null;
  public static final String[] SENSOR_MODEL_ALLOWLIST = null;
  public static final String UPLOAD_SYSTEM_VERSION = "a_8.3.11-840011.6";
}
