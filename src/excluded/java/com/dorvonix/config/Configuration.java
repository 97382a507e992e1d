/*
 * Holds fixed app settings: debug flags, a discovery time in milliseconds (10 * 1000 = 10
 * seconds), UDP ports, a fallback broadcast address, and store, API and support addresses. The
 * common API host is chosen on each call from the session's staging flag, while isProduction and
 * isStaging return fixed values.
 */
package com.dorvonix.config;

import android.content.Context;

import com.dorvonix.core.Session;

import org.jetbrains.annotations.NotNull;

public class Configuration {
    public final static boolean  DEBUG = false;
    public final static boolean  DEBUG_TIMING = false;
    public final static long DISCOVERY_TIME = 10 * 1000;
    public final static int  UDP_PORT = 5555;
    public final static int  UDP_PORT_STREAMING = 7777;
    public final static int  UDP_PORT_MUSIC = 5556;
    public final static String FALLBACK_BROADCAST = "255.255.255.255";
    public final static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.dorvonix";
    public static final  String BASE_URL_COMMON_API = "api.vendor.example";
    public static final String BASE_URL_COMMON_API_STAGING = "api-staging.vendor.example";
    public final static String URL_CONFIG = "";
    private static final String URL_SUPPORT = "https://support.vendor.example/web-support";
    /**
     * Returns the staging host when Session reports staging mode for this context, otherwise the
     * production host. Either way it is a bare host name with no scheme.
     */
    public static String getBaseUrlCommonApi(Context context) {
        return Session.INSTANCE.isStagingModeEnabled(context) ? BASE_URL_COMMON_API_STAGING : BASE_URL_COMMON_API;
    }
    public static Boolean isProduction() {
        return true;
    }
    public static Boolean isStaging() {
        return false;
    }
    @NotNull
    public static String getFirmwareBaseFolder() {
        return "xled-firmware";
    }

    public static String getSupportUrl(){
        return URL_SUPPORT;
    }
}
