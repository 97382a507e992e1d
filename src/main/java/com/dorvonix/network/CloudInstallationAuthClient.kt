package com.dorvonix.network

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier marking the OkHttpClient shared by the installation, effects, runtime and sync
 * services.
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class CloudInstallationAuthClient
