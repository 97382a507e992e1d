/*
 * Builds the app's networking objects: four qualifier-tagged OkHttpClient singletons and a Moshi
 * instance for effect JSON. The clients reuse the same parts: certificate pinning and host
 * selection from the injected base URL, a user-agent interceptor, and the injected timeout and
 * error-log interceptors. They differ in which auth interceptor they add, in interceptor order and
 * in timeouts. OkHttp runs application interceptors in the order they are added, so each builder's
 * call order decides what a later interceptor sees on the request and, going back, on the
 * response.
 */
package com.dorvonix.di

import android.content.Context
import com.android.app.datasource.api.interceptor.DeviceAuthInterceptor
import com.android.app.datasource.file.local.customeffect.EffectAttributeLocal
import com.android.app.datasource.file.mapper.EffectBlendJsonAdapter
import com.android.app.datasource.file.mapper.EffectPatternJsonAdapter
import com.android.app.datasource.serializer.NetworkModeJsonAdapter
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.dorvonix.data.BaseUrl
import com.dorvonix.data.CloudAuthClient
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
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object FrameworkModule {
    /**
     * Client for user requests to the base URL, with no auth interceptor, pinned to the base URL's
     * certificates, and with a response cache when the cache directory can be used.
     */
    @Suppress("TooGenericExceptionCaught")
    @Provides
    @Singleton
    @UserClient
    fun provideUserClient(
        @ApplicationContext appContext: Context,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String,
    ): OkHttpClient {
        // Level NONE makes this interceptor pass traffic through without logging anything.
        val logging =
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
        return OkHttpClient.Builder().apply {
            certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            addInterceptor(HostSelectionInterceptor(baseUrl))
            addInterceptor(UserAgentInterceptor())
            addInterceptor(logging)
            // Logs responses but not requests, under a tag that tells this client apart in logcat.
            addInterceptor(
                AndroidLoggingInterceptor.build(
                    logRequest = false,
                    logResponse = true,
                    requestTag = "network-UserClient",
                    responseTag = "network-UserClient",
                ),
            )
            // The timeout and error-log interceptors are added last, so they run nearest the
            // network.
            addInterceptor(timeoutInterceptor)
            addInterceptor(errorLogInterceptor)

            // Reading cacheDir or creating the Cache can throw. runCatching logs the failure
            // through Timber, and the client is still built, only without a cache. The size is 2 *
            // 1024 * 1024 = 2,097,152 bytes.
            runCatching {
                val cacheDir = appContext.cacheDir
                cache(Cache(cacheDir, 2 * 1024 * 1024))
            }
                .onFailure { e -> Timber.tag("UserClient").e(e, "Unable to set OkHttp cache") }
        }.build()
    }

    /**
     * Not scoped, so each injection builds a new Moshi. The polymorphic factory reads an
     * EffectAttributeLocal object's "type" field and picks the subtype whose label equals the
     * matching EffectAttributeEntity.Type keyword. A label not registered here fails to decode.
     */
    @Provides
    fun provideMoshi(): Moshi =
        Moshi
            .Builder()
            .add(EffectBlendJsonAdapter())
            .add(
                PolymorphicJsonAdapterFactory
                    .of(EffectAttributeLocal::class.java, "type")
                    .withSubtype(EffectAttributeLocal.FloatType::class.java, EffectAttributeEntity.Type.FLOAT.keyword)
                    .withSubtype(EffectAttributeLocal.IntType::class.java, EffectAttributeEntity.Type.INT.keyword)
                    .withSubtype(EffectAttributeLocal.PaletteType::class.java, EffectAttributeEntity.Type.PALETTE.keyword)
                    .withSubtype(EffectAttributeLocal.TextType::class.java, EffectAttributeEntity.Type.TEXT.keyword)
                    .withSubtype(EffectAttributeLocal.ColorType::class.java, EffectAttributeEntity.Type.COLOR.keyword),
            )
            .add(
                NetworkModeJsonAdapter(),
            )
            .build()
            .let { moshi ->
                // The pattern adapter needs the base Moshi to parse nested attributes
                moshi
                    .newBuilder()
                    .add(EffectPatternJsonAdapter(moshi))
                    .build()
            }

    /**
     * Client for direct device traffic, with no pinning, host selection or shared interceptors. It
     * has a 5 s connect timeout and OkHttp's default 10 s read and write timeouts.
     */
    @Provides
    @DeviceClient
    @Singleton
    fun provideDeviceClient(): OkHttpClient {
        val logging =
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(
                AndroidLoggingInterceptor.build(
                    logRequest = false,
                    logResponse = true,
                    requestTag = "network-device",
                    responseTag = "network-device",
                ),
            )
            .connectTimeout(5L, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Authenticated cloud client with the same pinning, host and user-agent steps as the user
     * client, plus cloudAuthInterceptor ahead of timeoutInterceptor. Here the Android logger comes
     * after the timeout interceptor, and there is no cache.
     */
    @Provides
    @Singleton
    @CloudAuthClient
    fun provideCloudAuthClient(
        cloudAuthInterceptor: CloudAuthInterceptor,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String,
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

        return OkHttpClient.Builder()
            .certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            .addInterceptor(HostSelectionInterceptor(baseUrl))
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(cloudAuthInterceptor)
            .addInterceptor(timeoutInterceptor)
            .addInterceptor(
                AndroidLoggingInterceptor.build(
                    logRequest = false,
                    logResponse = true,
                    requestTag = "network-cloud",
                    responseTag = "network-cloud",
                ),
            )
            .addInterceptor(errorLogInterceptor)
            .build()
    }

    /**
     * Authenticated device client with DeviceAuthInterceptor and no pinning or host selection. It
     * has 5 s to connect and 15 s each for reads and writes. It shares the "network-device" tag
     * with provideDeviceClient, so the two clients' logs mix.
     */
    @Provides
    @Singleton
    @DeviceAuthClient
    fun provideDeviceAuthClient(
        authInterceptor: DeviceAuthInterceptor,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
    ): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(timeoutInterceptor)
            .addInterceptor(errorLogInterceptor)
            .addInterceptor(
                AndroidLoggingInterceptor.build(
                    logRequest = false,
                    logResponse = true,
                    requestTag = "network-device",
                    responseTag = "network-device",
                ),
            )
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Same chain as provideCloudAuthClient without the Android logger, with the silent
     * HttpLoggingInterceptor between the timeout and error-log interceptors.
     */
    @Provides
    @Singleton
    @UserAuthClient
    fun provideUserAuthClient(
        cloudAuthInterceptor: CloudAuthInterceptor,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String,
    ): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
        return OkHttpClient.Builder()
            .certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            .addInterceptor(HostSelectionInterceptor(baseUrl))
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(cloudAuthInterceptor)
            .addInterceptor(timeoutInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(errorLogInterceptor)
            .build()
    }
}
