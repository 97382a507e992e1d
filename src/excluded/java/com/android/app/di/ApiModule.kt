/*
 * Hilt module that builds Retrofit service implementations for the app's remote APIs. Each
 * provider makes its own Retrofit with the same base URL and an OkHttpClient chosen by a qualifier
 * annotation, so the qualifier decides which client's settings apply to that service. All
 * providers use Moshi except the device-cloud one, which uses kotlinx serialization and
 * eithernet's ApiResult. None of the providers is scoped, so each injection builds a new Retrofit
 * and service object.
 */
package com.android.app.di

import com.android.app.datasource.api.CloudApi
import com.android.app.datasource.api.CloudAuthApi
import com.android.app.datasource.api.DeviceApi
import com.android.app.datasource.api.DeviceAuthApi
import com.android.app.datasource.api.DeviceCloudApi
import com.android.app.datasource.api.RuntimeControlApi
import com.android.app.datasource.api.UserApi
import com.android.app.datasource.api.UserAuthApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.slack.eithernet.ApiResultCallAdapterFactory
import com.slack.eithernet.ApiResultConverterFactory
import com.squareup.moshi.Moshi
import com.dorvonix.data.CloudAuthClient
import com.dorvonix.data.CloudClient
import com.dorvonix.data.DeviceAuthClient
import com.dorvonix.data.DeviceClient
import com.dorvonix.data.UserAuthClient
import com.dorvonix.data.UserClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    /**
     * Retrofit requires the base URL to end in a slash. Endpoint paths that start with a slash
     * replace the base URL's path rather than extend it.
     */
    @Provides
    fun provideUserService(
        moshi: Moshi,
        @UserAuthClient okHttpClient: OkHttpClient
    ) = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(UserApi::class.java)

    @Provides
    fun provideUserAuthService(
        moshi: Moshi,
        @UserClient okHttpClient: OkHttpClient
    ) = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(UserAuthApi::class.java)

    @Provides
    fun provideRuntimeService(
        moshi: Moshi,
        @CloudAuthClient authClient: OkHttpClient
    ): RuntimeControlApi = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(authClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(RuntimeControlApi::class.java)

    @Provides
    fun provideDeviceService(
        moshi: Moshi,
        @DeviceAuthClient authClient: OkHttpClient
    ): DeviceApi = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(authClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(DeviceApi::class.java)

    /**
     * The opt-in is needed because asConverterFactory on Json is marked as an experimental
     * serialization API.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Provides
    fun provideDeviceCloudService(
        json: Json,
        @CloudAuthClient authClient: OkHttpClient
    ): DeviceCloudApi {
        // Retrofit consults converter factories in the order they are added.
        // ApiResultConverterFactory comes first so it can unwrap ApiResult return types and hand
        // the inner type on to the JSON converter. The call adapter lets DeviceCloudApi methods
        // return ApiResult instead of throwing on HTTP errors.
        return Retrofit.Builder()
            .baseUrl("https://a.b.c/")
            .client(authClient)
            .addConverterFactory(ApiResultConverterFactory)
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(DeviceCloudApi::class.java)
    }

    @Provides
    fun provideDeviceAuthService(
        moshi: Moshi,
        @DeviceClient okHttpClient: OkHttpClient
    ): DeviceAuthApi = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(DeviceAuthApi::class.java)

    @Provides
    fun provideCloudService(
        moshi: Moshi,
        @CloudAuthClient authClient: OkHttpClient
    ): CloudApi = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(authClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(CloudApi::class.java)

    @Provides
    fun provideCloudAuthService(
        moshi: Moshi,
        @CloudClient okHttpClient: OkHttpClient
    ): CloudAuthApi = Retrofit.Builder()
        .baseUrl("https://a.b.c/")
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(CloudAuthApi::class.java)

}
