/*
 * Builds one Retrofit instance at construction, using an OkHttp client with 5-second read, connect
 * and write timeouts, a Gson converter from MappingUtils, and the base URL that the subclass
 * supplies. A network interceptor adds a "Connection: close" header to each request. If an
 * exception is thrown while it proceeds, the interceptor returns the response that
 * RetrofitUtils.toResponse builds with status 400. getNetworkAPI then creates the log REST
 * interface from that Retrofit instance.
 */
package com.dorvonix.network.log

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.network.log.retrofit.INetworkLogRestAPI
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class RetrofitBaseClientInstance {
    /**
     * Declared above the init block so it is already assigned when init adds it to the client,
     * because Kotlin runs property initializers and init blocks in source order.
     */
    private val errorResponseInterceptor =
        Interceptor { chain: Interceptor.Chain ->
            return@Interceptor try {
                val request = chain.request().newBuilder()
                request.addHeader("Connection", "close")
                chain.proceed(request.build())
            } catch (e: Throwable) {
                // Wraps any Throwable, errors included, in an Exception so it can be passed as
                // errorException.
                val r1 = Exception(e)
                RetrofitUtils.toResponse(
                    errorException = r1, statusCode = 400
                )
            }
        }

    val retrofit: Retrofit?

    private var retrofitBuilder: Retrofit.Builder? = null

    abstract fun getBaseUrl(): String

    /**
     * getBaseUrl is called here, while the base class is being constructed, so an override must
     * not rely on subclass fields, which are not yet initialized.
     */
    init {
        val httpClient =
            OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addNetworkInterceptor(errorResponseInterceptor)

        retrofitBuilder =
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(MappingUtils.getGson()))
                .baseUrl(getBaseUrl())

        retrofit =
            retrofitBuilder?.client(httpClient.build())?.build()
    }

    private fun addHeader(chain: Interceptor.Chain): Request.Builder {
        val request = chain.request()
        val builder = request.newBuilder()

        builder.header("Content-Type", "application/json;charset=UTF-8")
        return builder
    }

    fun getNetworkAPI(networkLogAPI: Class<INetworkLogRestAPI>): INetworkLogRestAPI? {
        return retrofit?.create(networkLogAPI)
    }
}
