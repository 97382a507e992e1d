/*
 * Reads the connected Wi-Fi SSID without quotes, polling again while it reads unknown. getWifiSSID
 * asks getWifiSSIDWithRetry and, on null, reschedules itself 500 ms later with retry reduced by
 * one; the default 2 allows three reads, the last accepting unknown.
 */
package com.dorvonix.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import timber.log.Timber

object WifiUtils {
    private const val TAG = "WifiUtils"

    private fun retryDelayed(context: Context, retry: Int, callback: (String?) -> Unit) {
        // Handler() uses the calling thread's Looper, so callers need one, such as the main
        // thread.
        Handler().postDelayed({
            getWifiSSID(context, retry - 1, callback)
        }, 500)
    }

    fun getWifiSSID(context: Context, retry: Int = 2, callback: (String?) -> Unit) {
        getWifiSSIDWithRetry(context, retry)?.let {
            callback(it)
        } ?: run {
            if (retry > 0) retryDelayed(context, retry, callback) else callback(null)
        }
    }

    fun getWifiSSIDWithRetry(context: Context, retry: Int = 3): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            ?: return null
        val ssid: String = wifiManager.connectionInfo.ssid.replace("\"", "")
        Timber.tag(TAG).d("getSSID() try $retry SSID : $ssid")
        // An "unknown" SSID is only accepted once no retries are left
        return if (retry == 0 || !ssid.contains("unknown")) ssid else null
    }
}
