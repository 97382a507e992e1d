/*
 * Builds an OkHttp client that logs at the Constants level, plus a Retrofit for
 * RetrofitDownloadApi, with no cache, pinning or auth interceptors.
 */
package com.dorvonix.architecture.network.retrofit

import com.dorvonix.core.Constants

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

internal class DownloadClient {

    val client: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()

        val interceptor = HttpLoggingInterceptor()
        interceptor.level = Constants.RETROFITLOGLEVEL

        client = builder
            .addInterceptor(interceptor)
            .build()
    }

    /**
     * Declared after init, so client is already set when this runs.
     */
    val retrofitClient = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(client)
        .build()
        .create(RetrofitDownloadApi::class.java)

}
