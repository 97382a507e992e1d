/*
 * Builds the two Retrofit interfaces for the local device with Hilt; both share the same base URL,
 * JSON converter and EitherNet adapters, and differ only in the OkHttp client they get.
 * LocalDeviceApi goes through the client carrying the auth interceptor, while LocalDeviceAuthApi
 * uses the plain client.
 */
package com.dorvonix.device.network

import com.slack.eithernet.ApiResultCallAdapterFactory
import com.slack.eithernet.ApiResultConverterFactory
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.api.LocalDeviceAuthApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object DeviceApiModule {

    /**
     * No scope annotation, so a new Retrofit instance is built for every injection of
     * LocalDeviceApi.
     */
    @Provides
    fun provideDeviceService(
        json: Json,
        @LocalDeviceAuthClient authClient: OkHttpClient,
    ): LocalDeviceApi {
        val mediaType = "application/json".toMediaType()
        // ApiResultConverterFactory is added before the JSON factory because Retrofit asks
        // converter factories in order; it unwraps ApiResult bodies and passes the inner type on
        // to the JSON converter.
        return Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(
                json.asConverterFactory(mediaType),
            )
            .build()
            .create(LocalDeviceApi::class.java)
    }

    @Provides
    fun provideLocalDeviceAuthService(
        json: Json,
        @LocalDeviceClient okHttpClient: OkHttpClient,
    ): LocalDeviceAuthApi {
        val mediaType = "application/json".toMediaType()
        return Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(okHttpClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(
                json.asConverterFactory(mediaType),
            )
            .build()
            .create(LocalDeviceAuthApi::class.java)
    }
}
