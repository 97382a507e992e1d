/*
 * Reads the current Wi-Fi SSID with its quotes removed. The read is retried every 500 ms through a
 * Handler while it gives null, for up to retry extra attempts. The default of 2 allows three
 * reads. On the last attempt, an "unknown" SSID is returned as is.
 */
package com.dorvonix.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import com.dorvonix.DorvonixApplication

object WifiUtils {

    private fun retryDelayed(retry: Int, callback: (String?) -> Unit) {
        // Handler() binds to the calling thread's Looper, so the delayed retry and the callback
        // run on that thread.
        Handler().postDelayed({ getWifiSSID(retry - 1, callback) }, 500)
    }

    fun getWifiSSID(retry: Int = 2, callback: (String?) -> Unit) {
        val ssid = getWifiSSIDWithRetry(retry)
        if (ssid == null && retry > 0) retryDelayed(retry, callback)
        else callback(ssid)
    }

    // Returns null while the SSID is still unknown and retries remain
    fun getWifiSSIDWithRetry(retry: Int = 3): String? {
        // Without a WifiManager this returns null, and getWifiSSID keeps retrying until retry
        // reaches 0.
        val wifiManager = DorvonixApplication.getInstance().applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
        val ssid = wifiManager.connectionInfo.ssid.replace("\"", "")
        TLog.log(this, "getSSID() try $retry SSID : $ssid")
        return ssid.takeIf { retry == 0 || !it.contains("unknown") }
    }

}
