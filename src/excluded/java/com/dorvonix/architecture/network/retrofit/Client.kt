/*
 * Creates, once per instance, a Retrofit implementation of DorvonixApiV2 aimed at the common API
 * host from Configuration. The OkHttp client beneath it pins certificates only in production,
 * caches responses on disk and times out after 10 seconds. Requests pass the interceptors in the
 * order they are added: token handling comes first and the generic error interceptor last.
 * Responses return through them in reverse.
 */
package com.dorvonix.architecture.network.retrofit

import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.persistent.PersistentDataLayer
import com.dorvonix.config.Configuration
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.network.interceptor.CrashlyticsInterceptor
import com.dorvonix.network.interceptor.GenericErrorInterceptor
import com.dorvonix.network.interceptor.UserAgentInterceptor
import com.dorvonix.network.interceptor.ZipHeaderInterceptor

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class Client(persistentDataManager: PersistentDataLayer) {
    /**
     * Retrofit tries converters in the order they are added, so scalars handles String and
     * primitive bodies before Gson sees them.
     */
    val retrofitClient: DorvonixApiV2 = Retrofit.Builder()
        .baseUrl("https://${Configuration.getBaseUrlCommonApi(persistentDataManager.context)}")
        .client(provideOkHttpClient(persistentDataManager))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(MappingUtils.getGson()))
        .build()
        .create(DorvonixApiV2::class.java)

    /**
     * This is a getter with no backing field, so it can be read while retrofitClient above is
     * still initializing. Each read builds a new RefreshClient.
     */
    private val tokenRefreshClient: RefreshClient
        get() = RefreshClient()


    private fun provideOkHttpClient(persistentDataManager: PersistentDataLayer): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()

        if (Configuration.isProduction()) {
            okHttpBuilder.certificatePinner(RetrofitUtils.getDorvonixCertificatePinner())
        }

        val cacheLocation = File(
            DorvonixApplication.getInstance().applicationContext.filesDir, "http_cache"
        )
        // 20 * 1024 * 1024 = 20,971,520 bytes. OkHttp evicts cached entries once the directory
        // grows past this size.
        val cacheSize = 20 * 1024 * 1024L // 20 MiB
        okHttpBuilder.cache(Cache(cacheLocation, cacheSize))

        okHttpBuilder.connectTimeout(10, TimeUnit.SECONDS)
        okHttpBuilder.readTimeout(10, TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(10, TimeUnit.SECONDS)

        okHttpBuilder.addInterceptor(
            AuthenticationInterceptorRefreshToken(
                tokenRefreshClient, persistentDataManager
            )
        )

        okHttpBuilder.addInterceptor(CrashlyticsInterceptor("cloudEndpoint"))
        okHttpBuilder.addInterceptor(UserAgentInterceptor("TW/Android"))
        okHttpBuilder.addInterceptor(ZipHeaderInterceptor())
        okHttpBuilder.addInterceptor(GenericErrorInterceptor(true))

        return okHttpBuilder.build()
    }

}
