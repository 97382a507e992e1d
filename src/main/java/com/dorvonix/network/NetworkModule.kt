package com.dorvonix.network

import android.content.Context
import com.android.app.Constants
import com.dorvonix.common.utils.SilverConfiguration
import com.dorvonix.data.BaseUrl
import com.dorvonix.network.data.CloudMapperDataSource
import com.dorvonix.network.data.CloudMapperDataSourceImpl
import com.dorvonix.network.interceptors.ApiKeyAuthInterceptor
import com.dorvonix.network.interceptors.CloudAuthInterceptor
import com.dorvonix.network.interceptors.ErrorLogInterceptor
import com.dorvonix.network.interceptors.HostSelectionInterceptor
import com.dorvonix.network.interceptors.TimeoutInterceptor
import com.dorvonix.network.networkdata.CertificatePinnerBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlin.text.Charsets
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * The cloud host and the OkHttp clients of the cloud APIs in [ApiModule]. Every client keeps the
 * scheme and port of "https://a.b.c/" and gets its host from [HostSelectionInterceptor].
 */
@Module
@InstallIn(SingletonComponent::class)
internal object NetworkModule {

    /**
     * System property naming the cloud host; when set it is used for every environment (tests and
     * the start command point it at the local cloud stand-in).
     */
    const val CLOUD_HOST_PROPERTY = "dorvonix.cloud.host"

    @Provides
    @Singleton
    fun networkDataMapper(): CloudMapperDataSource {
        return CloudMapperDataSourceImpl()
    }

    /**
     * The kotlinx Json of the Retrofit converters (cloud and device APIs), configured as the ktor
     * device client's: replies may carry fields the models do not declare, and those are skipped.
     */
    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * Host of the environment chosen in the settings. Staging and develop hosts are empty in this
     * build, so HostSelectionInterceptor fails their calls.
     */
    @Provides
    @BaseUrl
    fun provideBaseUrl(silverConfig: SilverConfiguration): String {
        System.getProperty(CLOUD_HOST_PROPERTY)?.let { return it }
        val host = when (silverConfig.getCurrentCloudEnv()) {
            Constants.Environment.STG -> BuildConfig.BASE_URL_STG
            Constants.Environment.DEV -> BuildConfig.BASE_URL_DEV
            else -> BuildConfig.BASE_URL_PROD
        }
        return host.toString(Charsets.UTF_8)
    }

    /**
     * Client without authentication (out of service check, version check, downloads), with a
     * response cache.
     */
    @Provides
    @Singleton
    @CloudClient
    fun provideCloudClient(
        @ApplicationContext appContext: Context,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String,
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            addInterceptor(HostSelectionInterceptor(baseUrl))
            addInterceptor(timeoutInterceptor)
            addInterceptor(errorLogInterceptor)
            addCache(appContext, "CloudClient")
        }.build()
    }

    /**
     * Same as the cloud client, plus the X-API-KEY header.
     */
    @Provides
    @Singleton
    @ApiKeyCloudClient
    fun provideApiKeyCloudClient(
        @ApplicationContext appContext: Context,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        apiKeyAuthInterceptor: ApiKeyAuthInterceptor,
        @BaseUrl baseUrl: String,
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            addInterceptor(HostSelectionInterceptor(baseUrl))
            addInterceptor(apiKeyAuthInterceptor)
            addInterceptor(timeoutInterceptor)
            addInterceptor(errorLogInterceptor)
            addCache(appContext, "ApiKeyCloudClient")
        }.build()
    }

    /**
     * Bearer token with refresh on 401/403, shared by the installation, effects, runtime and sync
     * APIs. No cache.
     */
    @Provides
    @Singleton
    @CloudInstallationAuthClient
    fun provideCloudInstallationAuthClient(
        cloudAuthInterceptor: CloudAuthInterceptor,
        timeoutInterceptor: TimeoutInterceptor,
        errorLogInterceptor: ErrorLogInterceptor,
        @BaseUrl baseUrl: String,
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .certificatePinner(CertificatePinnerBuilder.build(baseUrl))
            .addInterceptor(HostSelectionInterceptor(baseUrl))
            .addInterceptor(cloudAuthInterceptor)
            .addInterceptor(timeoutInterceptor)
            .addInterceptor(errorLogInterceptor)
            .build()
    }

    /**
     * Plain client for the full URLs the cloud hands out (effect contents), kept apart from the
     * cloud clients.
     */
    @Provides
    @Singleton
    @SimpleClient
    fun provideSimpleClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    /**
     * The cache is optional: without a cache directory the client is built without one.
     */
    private fun OkHttpClient.Builder.addCache(appContext: Context, tag: String) {
        runCatching {
            // 2 MiB on disk, as the user client.
            cache(Cache(appContext.cacheDir.resolve(tag), 2L * 1024 * 1024))
        }.onFailure { e -> Timber.tag(tag).e(e, "Unable to set OkHttp cache") }
    }
}
