/*
 * Reads the current Wi-Fi SSID with its quotes stripped, retrying while the reported name contains
 * "unknown". getWifiSSID reads once and, if the read is rejected, schedules itself 500 ms later
 * with one fewer retry.
 */
package com.android.app.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import timber.log.Timber

object WifiUtils {

    private const val TAG = "WifiUtils"

    /**
     * With retry 2, unknown reads at 2 and 1 are retried, and the read at 0 is passed on as it is.
     * Null reaches the callback only when no WifiManager is found.
     */
    fun getWifiSSID(context: Context, retry: Int = 2, callback: (String?) -> Unit) {
        getWifiSSIDWithRetry(context, retry)?.let(callback)
            ?: if (retry > 0) retryDelayed(context, retry, callback) else callback(null)
    }

    private fun retryDelayed(context: Context, retry: Int, callback: (String?) -> Unit) {
        // Handler() binds to the calling thread's Looper, so the retry runs on the thread that
        // started the lookup.
        Handler().postDelayed(
            {
                getWifiSSID(context, retry - 1, callback)
            },
            500
        )
    }

    fun getWifiSSIDWithRetry(context: Context, retry: Int = 3): String? {
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.let {
            // The system wraps SSIDs in quotes, which are removed before the check and in the
            // result.
            val ssid = it.connectionInfo.ssid.replace("\"", "")
            Timber.tag(TAG).d("getSSID() try $retry SSID : $ssid")
            // An "unknown" SSID is rejected unless this is the last attempt
            return if (retry != 0 && ssid.contains("unknown")) {
                null
            } else {
                ssid
            }
        }

        return null
    }
}
