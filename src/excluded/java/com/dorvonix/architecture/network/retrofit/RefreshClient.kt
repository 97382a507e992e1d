/*
 * Builds a separate Retrofit for auth calls with its own OkHttp client. It uses Gson conversion
 * only, adds no interceptors or cache, and pins certificates in production.
 */
package com.dorvonix.architecture.network.retrofit

import android.content.Context

import com.dorvonix.config.Configuration
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class RefreshClient {

    fun retrofitAuth(context: Context): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://${Configuration.getBaseUrlCommonApi(context)}")
            .client(createClientAuth())
            .addConverterFactory(GsonConverterFactory.create(MappingUtils.getGson()))
            .build()
    }

    private fun createClientAuth(): OkHttpClient {
        val dispatcher = Dispatcher()
        // Lets at most one enqueued call run at a time while the rest wait. The limit holds per
        // retrofitAuth result, since each call builds a new Dispatcher.
        dispatcher.maxRequests = 1

        val builder = OkHttpClient.Builder()
        if (Configuration.isProduction()) {
            builder.certificatePinner(RetrofitUtils.getDorvonixCertificatePinner())
        }
        builder.dispatcher(dispatcher)

        return builder.build()
    }
}
