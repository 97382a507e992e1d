/*
 * Qualifier marking the OkHttp client that carries the device auth interceptor.
 */
package com.dorvonix.device.network

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class LocalDeviceAuthClient
