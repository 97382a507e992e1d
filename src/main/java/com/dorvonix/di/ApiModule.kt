/*
 * Builds the Retrofit service interfaces for the network layer, each from its own Retrofit
 * instance pointed at the same base URL. Each provider pairs one interface with an OkHttpClient
 * chosen by a qualifier annotation and with a body converter. Five use Moshi, while DeviceCloudApi
 * uses kotlinx.serialization JSON behind EitherNet's ApiResult factories. Hilt must be able to
 * supply Moshi, Json and each qualified client from the singleton graph.
 */
package com.dorvonix.di

import com.android.app.datasource.api.CloudApi
import com.android.app.datasource.api.DeviceApi
import com.android.app.datasource.api.DeviceAuthApi
import com.android.app.datasource.api.DeviceCloudApi
import com.android.app.datasource.api.UserApi
import com.android.app.datasource.api.UserAuthApi
import com.slack.eithernet.ApiResultCallAdapterFactory
import com.slack.eithernet.ApiResultConverterFactory
import com.squareup.moshi.Moshi
import com.dorvonix.data.CloudAuthClient
import com.dorvonix.data.DeviceAuthClient
import com.dorvonix.data.DeviceClient
import com.dorvonix.data.UserAuthClient
import com.dorvonix.data.UserClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * No provider here is scoped, so Hilt builds a fresh Retrofit and service proxy every time one of
 * these interfaces is injected.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    @Provides
    fun provideCloudService(
        moshi: Moshi,
        @CloudAuthClient authClient: OkHttpClient
    ): CloudApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(CloudApi::class.java)

    @Provides
    fun provideDeviceAuthService(
        moshi: Moshi,
        @DeviceClient okHttpClient: OkHttpClient
    ): DeviceAuthApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(DeviceAuthApi::class.java)

    /**
     * Retrofit tries converter factories in the order they are added. ApiResultConverterFactory
     * therefore has to stay before the JSON factory, so it can unwrap ApiResult body types and
     * hand the inner type on. The call adapter lets methods declared to return ApiResult receive
     * failures as values.
     */
    @Provides
    fun provideDeviceCloudService(
        json: Json,
        @CloudAuthClient authClient: OkHttpClient
    ): DeviceCloudApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(
                json.asConverterFactory("application/json".toMediaType())
            )
            .build()
            .create(DeviceCloudApi::class.java)

    @Provides
    fun provideDeviceService(
        moshi: Moshi,
        @DeviceAuthClient authClient: OkHttpClient
    ): DeviceApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(DeviceApi::class.java)

    /**
     * No return type is written, so Kotlin infers UserAuthApi from create(), and that is the type
     * Hilt binds.
     */
    @Provides
    fun provideUserAuthService(
        moshi: Moshi,
        @UserClient okHttpClient: OkHttpClient
    ) =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(UserAuthApi::class.java)

    @Provides
    fun provideUserService(
        moshi: Moshi,
        @UserAuthClient okHttpClient: OkHttpClient
    ) =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(UserApi::class.java)

}
