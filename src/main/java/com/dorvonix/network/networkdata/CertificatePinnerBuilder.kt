package com.dorvonix.network.networkdata

import com.dorvonix.network.BuildConfig
import com.dorvonix.network.constants.ApiKeys

import kotlin.text.Charsets

import okhttp3.CertificatePinner

internal object CertificatePinnerBuilder {
    /**
     * Pins the production base URL with the keys from [ApiKeys.BASE_API_KEYS];
     * any other base URL gets a pinner without pins.
     */
    fun build(baseUrl: String): CertificatePinner {
        // Only an exact string match with the UTF-8 decoded production URL gets pins; any other
        // string, even one differing by a trailing slash, leaves pinHosts null.
        val pinHosts = if (baseUrl == BuildConfig.BASE_URL_PROD.toString(Charsets.UTF_8))
            ApiKeys.BASE_API_KEYS else null

        return CertificatePinner.Builder().apply {
            // When pinHosts is null no pin is added, so the built pinner checks no certificates.
            pinHosts?.forEach { pinHost ->
                add(baseUrl, pinHost)
            }
        }.build()
    }
}
