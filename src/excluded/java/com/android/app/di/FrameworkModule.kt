/*
 * Builds the app's network and JSON stack for Hilt's singleton component: several OkHttpClient
 * variants told apart by qualifier annotations, plus a Moshi instance. The cloud-facing clients
 * pin certificates and add a host-selection interceptor from the same injected base URL. The
 * device clients skip both and differ only in interceptors and timeouts. Each client's
 * interceptors run in the order they are added, so the first one sees the outgoing request first
 * and the response last. Every client provider is @Singleton, so each variant is built once per
 * app, while the Moshi provider is unscoped.
 */
package com.android.app.di

import android.content.Context

import com.android.app.datasource.api.interceptor.DeviceAuthInterceptor
import com.android.app.datasource.api.interceptor.GenericErrorInterceptor
import com.android.app.datasource.api.interceptor.ZipHeaderInterceptor
import com.android.app.datasource.api.remote.runtime.commands.CommandParamsBrightnessAdapter
import com.android.app.datasource.api.remote.runtime.commands.CommandParamsColorHsvAdapter
import com.android.app.datasource.api.remote.runtime.commands.CommandParamsColorRgbwAdapter
import com.android.app.datasource.api.remote.runtime.commands.CommandParamsRemote
import com.android.app.datasource.api.remote.runtime.commands.CommandParamsWithValueAdapter
import com.android.app.datasource.api.remote.runtime.commands.RuntimeCommandParamsAdapter
import com.android.app.datasource.file.local.customeffect.EffectAttributeLocal
import com.android.app.datasource.file.mapper.EffectBlendJsonAdapter
import com.android.app.datasource.file.mapper.EffectPatternJsonAdapter
import com.android.app.datasource.serializer.NetworkModeJsonAdapter
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.dorvonix.data.BaseUrl
import com.dorvonix.data.CloudAuthClient
import com.dorvonix.data.CloudClient
import com.dorvonix.data.DeviceAuthClient
import com.dorvonix.data.DeviceClient
import com.dorvonix.data.UserAuthClient
import com.dorvonix.data.UserClient
import com.dorvonix.lognetwork.loggins.AndroidLoggingInterceptor
import com.dorvonix.network.interceptors.CloudAuthInterceptor
import com.dorvonix.network.interceptors.ErrorLogInterceptor
import com.dorvonix.network.interceptors.HostSelectionInterceptor
import com.dorvonix.network.interceptors.TimeoutInterceptor
import com.dorvonix.network.interceptors.UserAgentInterceptor
import com.dorvonix.network.networkdata.CertificatePinnerBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object FrameworkModule {

    /**
     * Unqualified client for code that injects a plain OkHttpClient: no certificate pinning and no
     * base URL, a 5-second connect timeout, and OkHttp's default read and write timeouts.
     */
    @Provides
    @Singleton
    fun provideClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        val androidLoggingInterceptor =
            AndroidLoggingInterceptor.build(showInLogplex = false, showIP = true, className = "network", classRoot = "network")
        // At NONE the logging interceptor passes every call through without writing anything; the
        // same silent setup repeats in each provider below.
        logging.level = HttpLoggingInterceptor.Level.NONE
        return OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(logging)
            .addInterceptor(androidLoggingInterceptor)
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()
    }


    @Provides
    @Singleton
    @ClientV2
    fun provideClientV2(
        @ApplicationContext context: Context,
        authenticationInterceptorRefreshToken: CloudAuthInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        zipHeaderInterceptor: ZipHeaderInterceptor,
        genericErrorInterceptor: GenericErrorInterceptor,
        @BaseUrl baseUrl: String
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        val androidLoggingInterceptor = AndroidLoggingInterceptor.build(
            showInLogplex = false,
            showIP = true,
            className = "network-ClientV2",
            classRoot = "network-ClientV2"
        )

        // The cache lives under filesDir rather than cacheDir, so Android does not clear it when
        // storage runs low; 20 * 1024 * 1024 = 20,971,520 bytes is the cap, beyond which OkHttp
        // evicts the least recently used entries.
        val okHttpClient = OkHttpClient.Builder()
            .certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            .cache(
                Cache(
                    directory = File(context.filesDir, "http_cache"),
                    maxSize = 20 * 1024 * 1024 // 20 MiB
                )
            ).connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)

        // HostSelectionInterceptor is added first, so it handles each request before the auth,
        // user-agent, zip-header and error interceptors, and gets the response after all of them.
        return okHttpClient
            .addInterceptor(HostSelectionInterceptor(baseUrl))
            .addInterceptor(authenticationInterceptorRefreshToken)
            .addInterceptor(userAgentInterceptor)
            .addInterceptor(zipHeaderInterceptor)
            .addInterceptor(genericErrorInterceptor)
            .addInterceptor(logging)
            .addInterceptor(androidLoggingInterceptor)
            .build()
    }

    /**
     * Auth client for the cloud API: same pinning and host selection as the other cloud clients,
     * but no cache and no timeouts set on the builder.
     */
    @Provides
    @Singleton
    @CloudAuthClient
    fun provideCloudAuthClient(
        cloudAuthInterceptor: CloudAuthInterceptor,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        val androidLoggingInterceptor = AndroidLoggingInterceptor.build(
            showInLogplex = false,
            showIP = true,
            className = "network-CloudAuthClient",
            classRoot = "network-CloudAuthClient"
        )

        // ErrorLogInterceptor is added last, so among these it sits nearest the network and sees
        // each response before the other interceptors do.
        return OkHttpClient.Builder()
            .certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            .addInterceptor(HostSelectionInterceptor(baseUrl))
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(cloudAuthInterceptor)
            .addInterceptor(timeoutInterceptor)
            .addInterceptor(androidLoggingInterceptor)
            .addInterceptor(errorLogInterceptor)
            .build()
    }

    /**
     * Cloud client with a small cache in cacheDir, a directory Android may clear when space runs
     * low.
     */
    @Provides
    @Singleton
    @CloudClient
    fun provideCloudClient(
        @ApplicationContext appContext: Context,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        val androidLoggingInterceptor = AndroidLoggingInterceptor.build(
            showInLogplex = false,
            showIP = true,
            className = "network-CloudClient",
            classRoot = "network-CloudClient"
        )

        // apply configures the builder and returns that same builder, so build() sees every
        // setting made inside, including the optional cache.
        return OkHttpClient.Builder().apply {
            certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            addInterceptor(HostSelectionInterceptor(baseUrl))
            addInterceptor(UserAgentInterceptor())
            addInterceptor(logging)
            addInterceptor(androidLoggingInterceptor)
            addInterceptor(timeoutInterceptor)
            addInterceptor(errorLogInterceptor)
            // Cache setup is wrapped so that a failure is only logged under the CloudClient tag
            // and the client is still built, just without a cache; 2 * 1024 * 1024 is 2,097,152
            // bytes.
            runCatching {
                cache(Cache(appContext.cacheDir, 2 * 1024 * 1024))
            }.onFailure { Timber.tag("CloudClient").e(it, "Unable to set OkHttp cache") }
        }.build()
    }


    /**
     * Client for authenticated calls to devices: no base URL, pinning or host selection, a
     * 5-second connect timeout and longer 15-second read and write timeouts.
     */
    @Provides
    @Singleton
    @DeviceAuthClient
    fun provideDeviceAuthClient(
        authInterceptor: DeviceAuthInterceptor,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        val androidLoggingInterceptor = AndroidLoggingInterceptor.build(
            showInLogplex = false,
            showIP = true,
            className = "network-DeviceAuthClient",
            classRoot = "network-DeviceAuthClient"
        )

        // The silent logging interceptor comes first and AndroidLoggingInterceptor last, so the
        // latter sees each request after the auth and timeout interceptors have run on it.
        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(authInterceptor)
            .addInterceptor(timeoutInterceptor)
            .addInterceptor(errorLogInterceptor)
            .addInterceptor(androidLoggingInterceptor)
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Plain device client: only the two logging interceptors and a 5-second connect timeout, with
     * read and write left at OkHttp's defaults.
     */
    @Provides
    @Singleton
    @DeviceClient
    fun provideDeviceClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        val androidLoggingInterceptor = AndroidLoggingInterceptor.build(
            showInLogplex = false,
            showIP = true,
            className = "network-DeviceClient",
            classRoot = "network-DeviceClient"
        )

        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(androidLoggingInterceptor)
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Unscoped, so each injection point gets a freshly built Moshi. Effect attributes are chosen
     * by their "type" field: the label is matched against each EffectAttributeEntity.Type keyword
     * to pick the FloatType, IntType, PaletteType, TextType or ColorType subclass, and encoding
     * writes that keyword back. No default subtype is set, so an unknown label makes decoding
     * fail. The command-parameter adapters are registered for exact types, so CommandParamsRemote
     * and each listed subtype use their own adapter.
     */
    @Provides
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(EffectBlendJsonAdapter())
        .add(
            PolymorphicJsonAdapterFactory.of(EffectAttributeLocal::class.java, "type")
                .withSubtype(
                    EffectAttributeLocal.FloatType::class.java,
                    EffectAttributeEntity.Type.FLOAT.keyword
                )
                .withSubtype(
                    EffectAttributeLocal.IntType::class.java,
                    EffectAttributeEntity.Type.INT.keyword
                )
                .withSubtype(
                    EffectAttributeLocal.PaletteType::class.java,
                    EffectAttributeEntity.Type.PALETTE.keyword
                )
                .withSubtype(
                    EffectAttributeLocal.TextType::class.java,
                    EffectAttributeEntity.Type.TEXT.keyword
                )
                .withSubtype(
                    EffectAttributeLocal.ColorType::class.java,
                    EffectAttributeEntity.Type.COLOR.keyword
                )
        )
        .add(typeOf<CommandParamsRemote>().javaType, RuntimeCommandParamsAdapter())
        .add(typeOf<CommandParamsRemote.WithValue>().javaType, CommandParamsWithValueAdapter())
        .add(typeOf<CommandParamsRemote.Brightness>().javaType, CommandParamsBrightnessAdapter())
        .add(typeOf<CommandParamsRemote.ColorRgbw>().javaType, CommandParamsColorRgbwAdapter())
        .add(typeOf<CommandParamsRemote.ColorHsv>().javaType, CommandParamsColorHsvAdapter())
        .add(NetworkModeJsonAdapter())
        .build()
        .let {
            // Two-stage build: EffectPatternJsonAdapter receives the first Moshi, which already
            // holds every adapter above, so it can delegate nested values to them; that first
            // instance lacks EffectPatternJsonAdapter itself, and only the rebuilt instance is
            // returned.
            it.newBuilder().add(EffectPatternJsonAdapter(it)).build()
        }

    /**
     * User auth client: same pinning, host selection and interceptor order as the cloud auth
     * client, but with the silent HttpLoggingInterceptor where that client has
     * AndroidLoggingInterceptor.
     */
    @Provides
    @Singleton
    @UserAuthClient
    fun provideUserAuthClient(
        cloudAuthInterceptor: CloudAuthInterceptor,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        return OkHttpClient.Builder()
            .certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            .addInterceptor(HostSelectionInterceptor(baseUrl))
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(cloudAuthInterceptor)
            .addInterceptor(timeoutInterceptor)
            .addInterceptor(logging)
            .addInterceptor(errorLogInterceptor)
            .build()
    }

    /**
     * Same setup and interceptor order as the cloud client, including the optional 2 MiB cache in
     * cacheDir, written as an expression body with its own log tags.
     */
    @Provides
    @Singleton
    @UserClient
    fun provideUserClient(
        @ApplicationContext appContext: Context,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String
    ): OkHttpClient = OkHttpClient.Builder().apply {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        val androidLoggingInterceptor = AndroidLoggingInterceptor.build(
            showInLogplex = false,
            showIP = true,
            className = "network-UserClient",
            classRoot = "network-UserClient"
        )
        certificatePinner(CertificatePinnerBuilder.build(baseUrl))
        addInterceptor(HostSelectionInterceptor(baseUrl))
        addInterceptor(UserAgentInterceptor())
        addInterceptor(logging)
        addInterceptor(androidLoggingInterceptor)
        addInterceptor(timeoutInterceptor)
        addInterceptor(errorLogInterceptor)
        // If creating the cache throws, the error is logged under the UserClient tag and the
        // builder carries on without a cache.
        runCatching {
            cache(Cache(appContext.cacheDir, 2 * 1024 * 1024))
        }.onFailure { Timber.tag("UserClient").e(it, "Unable to set OkHttp cache") }
    }.build()
}
