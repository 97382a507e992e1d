/*
 * Builds six Retrofit service interfaces for Hilt's singleton component. All of them share the
 * same base URL, the same eithernet converter and call adapter, and the injected Json converter.
 * They differ only in the qualified OkHttpClient they use: CloudClient for CloudApi,
 * ApiKeyCloudClient for CloudKeyAuthApi, and CloudInstallationAuthClient for the installation,
 * effects, runtime and sync services. The Json instance and all the clients come from bindings
 * made elsewhere.
 */
package com.dorvonix.network

import com.slack.eithernet.ApiResultCallAdapterFactory
import com.slack.eithernet.ApiResultConverterFactory
import com.dorvonix.network.api.CloudApi
import com.dorvonix.network.api.CloudEffectsApi
import com.dorvonix.network.api.CloudInstallationApi
import com.dorvonix.network.api.CloudKeyAuthApi
import com.dorvonix.network.api.RuntimeControlApi
import com.dorvonix.network.api.SyncAndPushApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * None of these providers has a scope annotation, so Dagger runs the provider again for each
 * injection and builds a new Retrofit every time.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    /**
     * ApiResultConverterFactory is added before the JSON factory because Retrofit asks converter
     * factories in the order they were added. It has to see ApiResult types first so it can pass
     * the inner type on to the JSON converter. The call adapter lets endpoints return ApiResult
     * instead of raising HTTP errors.
     */
    @Provides
    fun provideCloudApi(
        json: Json,
        @CloudClient client: OkHttpClient,
    ): CloudApi = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(client)
        .addConverterFactory(ApiResultConverterFactory)
        .addCallAdapterFactory(ApiResultCallAdapterFactory)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(CloudApi::class.java)

    /**
     * Has the same setup as CloudApi but sends requests through the installation-auth client.
     */
    @Provides
    fun provideCloudInstallationService(
        json: Json,
        @CloudInstallationAuthClient authClient: OkHttpClient,
    ): CloudInstallationApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(CloudInstallationApi::class.java)

    /**
     * This is the only provider that takes the ApiKeyCloudClient client.
     */
    @Provides
    fun provideCloudService(
        json: Json,
        @ApiKeyCloudClient client: OkHttpClient,
    ): CloudKeyAuthApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(client)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(CloudKeyAuthApi::class.java)

    /**
     * Uses the installation-auth client, like the installation service.
     */
    @Provides
    fun provideEffectsService(
        json: Json,
        @CloudInstallationAuthClient authClient: OkHttpClient,
    ): CloudEffectsApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(CloudEffectsApi::class.java)

    /**
     * Also goes through the installation-auth client.
     */
    @Provides
    fun provideRuntimeService(
        json: Json,
        @CloudInstallationAuthClient authClient: OkHttpClient,
    ): RuntimeControlApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(RuntimeControlApi::class.java)

    /**
     * This is the last of the four services that share the installation-auth client.
     */
    @Provides
    fun provideSyncPushService(
        json: Json,
        @CloudInstallationAuthClient authClient: OkHttpClient,
    ): SyncAndPushApi =
        Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(SyncAndPushApi::class.java)
}
