/*
 * Checks internet reachability by sending HEAD requests, and validates IP address strings. If the
 * system property named by NetworkModule.CLOUD_HOST_PROPERTY is set, that host's status URL is the
 * only endpoint checked. Otherwise the three fixed endpoints are tried in order.
 * isInternetAvailableAsync runs that list on the IO dispatcher and stops at the first success.
 */
package com.dorvonix.utility

import android.net.InetAddresses
import android.os.Build
import android.util.Patterns
import com.dorvonix.network.NetworkModule
import java.net.Proxy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import timber.log.Timber

class NetworkUtils @Inject constructor() {
    companion object {
        const val TAG = "NetworkUtils"

        const val GOOGLE_ENDPOINT = "https://www.google.com"

        const val APPLE_ENDPOINT = "https://www.apple.com"

        const val DORVONIX_ENDPOINT = "https://api.vendor.example/status"
    }

    // The cloud host setting points the check at that host.
    private val urlCheckList = System.getProperty(NetworkModule.CLOUD_HOST_PROPERTY)?.let { arrayOf("https://$it/status") }
        ?: arrayOf(
            GOOGLE_ENDPOINT,
            APPLE_ENDPOINT,
            DORVONIX_ENDPOINT
        )

    fun isInternetAvailable(url: String): Boolean {
        return try {
            // A new client is built for each probe, with 2-second timeouts, HTTP/1.1 only, a pool
            // that keeps no idle connections, system DNS and no proxy. Each check therefore opens
            // a fresh direct connection.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .protocols(listOf(Protocol.HTTP_1_1))
                .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                .dns(Dns.SYSTEM)
                .proxy(Proxy.NO_PROXY)
                .build()
            // isSuccessful is true only for 2xx codes, so a host that answers with a redirect or
            // an error status counts as unavailable.
            val success = okHttpClient.newCall(Request.Builder().url(url).head().build()).execute().isSuccessful
            if (success) {
                Timber.tag(TAG).d("Internet available")
            } else {
                Timber.tag(TAG).d("Internet not available")
            }
            success
        } catch (e: Throwable) {
            // Any exception maps to false, including a timeout, a DNS failure or a malformed URL.
            Timber.tag(TAG).d(e, "Internet not available")
            false
        }
    }

    suspend fun isInternetAvailableAsync(): Boolean {
        return withContext(Dispatchers.IO) {
            var isAvailable = false
            // Example: the first endpoint times out and the second returns 200, so the result is
            // true and the third is never tried. If all three fail, the result is false.
            for (url in urlCheckList) {
                isAvailable = isInternetAvailable(url)
                if (isAvailable) {
                    break
                }
            }
            isAvailable
        }
    }

    fun isValidIpAddress(value: String): Boolean {
        // On API 29 and later, isNumericAddress checks for a numeric IP literal. Older versions
        // use a regex, so the two paths may accept different strings.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            InetAddresses.isNumericAddress(value)
        } else {
            Patterns.IP_ADDRESS.matcher(value).matches()
        }
    }
}
