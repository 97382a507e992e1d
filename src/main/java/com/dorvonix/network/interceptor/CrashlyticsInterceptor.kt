package com.dorvonix.network.interceptor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to set custom key about the current url for crashalytics
 * @param key: String the key set in crash log
 */
class CrashlyticsInterceptor(
    key: String
) : Interceptor {

    private val crashKey: String = key

    /**
     * A failure while setting the crash key is ignored; the call then runs once outside
     * runCatching, where errors propagate.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        runCatching {
            val request = chain.request()
            val urlStr = request.url.toString()
            FirebaseCrashlytics.getInstance().setCustomKey(crashKey, urlStr)
        }
        return chain.proceed(chain.request())
    }
}
