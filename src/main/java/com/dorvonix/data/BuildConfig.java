package com.dorvonix.data;

import java.nio.charset.StandardCharsets;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvonix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvonix.data";
  public static final String VERSION_NAME = "3.20.2";
  public static final String ALEXA_LINK = "https://api.lights.example/alexa";
  public static final byte[] API_KEY = "YOUR_API_KEY_PLACEHOLDER_32BYTES".getBytes(StandardCharsets.US_ASCII);
  public static final String KLAVIYO_PUBLIC_API_KEY = "YOUR_KLAVIYO_PUBLIC_API_KEY";
  public static final Boolean FORCE_LOCAL_PRODUCTS = Boolean.parseBoolean("false");
}
