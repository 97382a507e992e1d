package com.dorvonix.network

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Dagger qualifier choosing the OkHttpClient that ApiModule uses for CloudKeyAuthApi.
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class ApiKeyCloudClient
