/*
 * Reads the phone's Wi-Fi state through a lazily fetched WifiManager: whether Wi-Fi is on, the
 * SSID of the current network, and whether that SSID matches a supported product. getCurrentSSID
 * tries the active connection info first. If that fails, it falls back to the configured network
 * marked current, and it swallows any exception from either source.
 */
package com.android.app.manager.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.android.app.ui.ext.isProductOrSsidSupported
import com.android.app.utils.NetworkUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WifiNetworkManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        const val TAG = "WifiNetworkManager"
    }

    /**
     * Fetched on first use by getCurrentSSID or isWifiEnabled and then kept for the singleton's
     * lifetime.
     */
    private var mWifiManager: WifiManager? = null

    @SuppressLint("MissingPermission", "SuspiciousIndentation")
    fun getCurrentSSID() : String? {
        if (mWifiManager == null) {
            mWifiManager = (context.applicationContext.getSystemService(Context.WIFI_SERVICE)) as WifiManager
        }

        // With Wi-Fi off, no lookup is tried and the result is null.
        if (mWifiManager != null && mWifiManager!!.isWifiEnabled) {
            try {
                val connectionInfo = mWifiManager!!.connectionInfo
                if (connectionInfo != null) {
                    val res = NetworkUtils.cleanSSID(connectionInfo.ssid)
                    // An empty cleaned SSID counts as unknown and falls through to the
                    // configured-network scan.
                    if (!TextUtils.isEmpty(res)) {
                        return res
                    }
                }
            } catch (e: Exception) {
            }
            // Fallback: the first configured network whose status is CURRENT is returned cleaned,
            // with no emptiness check.
            try {
                if (mWifiManager!!.configuredNetworks != null) {
                    for (item in mWifiManager!!.configuredNetworks) {
                        if (item.status == WifiConfiguration.Status.CURRENT) {
                            return NetworkUtils.cleanSSID(item.SSID)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    fun isWifiEnabled() : Boolean {
        if (mWifiManager == null) {
            mWifiManager = (context.applicationContext.getSystemService(Context.WIFI_SERVICE)) as WifiManager
        }
        return mWifiManager!!.isWifiEnabled
    }

    /**
     * True when the current SSID starts with, or equals, one of the product prefixes (the
     * device's own Wi-Fi network).
     */
    val isConnectedToDorvonixNetwork: Boolean
        get() = getCurrentSSID()?.isProductOrSsidSupported() == true
}
