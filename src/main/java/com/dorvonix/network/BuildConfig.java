package com.dorvonix.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.dorvonix.network";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "production";

  public static final byte[] API_KEY = new Object() {

    public byte[] getValue() {
      // Placeholder value for the API key
      byte[] apiKeyBytes = new byte[32];
      java.util.Arrays.fill(apiKeyBytes, (byte) '0');

      return apiKeyBytes;
    }
  }.getValue();

  public static final byte[] BASE_URL_PROD = new Object() {

    public byte[] getValue() {
      byte[] byteArr = new byte[15];
      byteArr[0] = (byte) 7521;
      byteArr[1] = (byte) 7536;
      byteArr[2] = (byte) 7529;
      byteArr[3] = (byte) 7470;
      byteArr[4] = (byte) 7540;
      byteArr[5] = (byte) 7543;
      byteArr[6] = (byte) 7529;
      byteArr[7] = (byte) 7534;
      byteArr[8] = (byte) 7531;
      byteArr[9] = (byte) 7532;
      byteArr[10] = (byte) 7545;
      byteArr[11] = (byte) 7470;
      byteArr[12] = (byte) 7523;
      byteArr[13] = (byte) 249454191;
      byteArr[14] = (byte) 249406061;
      return byteArr;
    }
  }.getValue();

  public static final byte[] BASE_URL_STG = new byte[]{};

  public static final byte[] BASE_URL_DEV = new byte[]{};
}
