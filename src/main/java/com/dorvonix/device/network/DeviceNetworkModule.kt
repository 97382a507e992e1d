/*
 * Supplies the singleton OkHttp clients for local device calls and the failure mapper, told apart
 * by the LocalDeviceAuthClient and LocalDeviceClient qualifiers. The auth client stacks auth,
 * timeout, error-log and response-logging interceptors with set timeouts; the plain client only
 * logs responses.
 */
package com.dorvonix.device.network

import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.device.network.data.DeviceFailureMapperImpl
import com.dorvonix.device.network.interceptors.LocalDeviceAuthInterceptor
import com.dorvonix.lognetwork.loggins.AndroidLoggingInterceptor
import com.dorvonix.network.interceptors.ErrorLogInterceptor
import com.dorvonix.network.interceptors.TimeoutInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object DeviceNetworkModule {

    @Provides
    @Singleton
    fun deviceDataMapper(): DeviceFailureMapper {
        return DeviceFailureMapperImpl()
    }

    @Provides
    @Singleton
    @LocalDeviceAuthClient
    fun provideDeviceAuthClient(
        authInterceptor: LocalDeviceAuthInterceptor,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
    ): OkHttpClient {
        val logginInterceptor = AndroidLoggingInterceptor.build(
            logRequest = false,
            logResponse = true,
            requestTag = "network-device",
            responseTag = "network-device",
        )

        // Application interceptors run in the order added on the way out and in reverse on the way
        // back, so the logging interceptor sees the request after the three earlier ones have
        // handled it and sees the response first. Connect is capped at 5s, read and write at 8s
        // each.
        return OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(timeoutInterceptor)
            .addInterceptor(errorLogInterceptor)
            .addInterceptor(logginInterceptor)
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .writeTimeout(8, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @LocalDeviceClient
    fun provideDeviceClient(): OkHttpClient {
        // Level NONE makes this interceptor log nothing; the AndroidLoggingInterceptor below does
        // the response logging.
        val okHttpLogger = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
        val eventualLogger = AndroidLoggingInterceptor.build(
            logRequest = false,
            logResponse = true,
            requestTag = "network-device",
            responseTag = "network-device",
        )

        // Only the connect timeout is set here, so read and write keep OkHttp's 10-second
        // defaults.
        return OkHttpClient.Builder()
            .addInterceptor(okHttpLogger)
            .addInterceptor(eventualLogger)
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()
    }
}
