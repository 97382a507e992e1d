/*
 * Qualifier marking the local device OkHttp client without the auth interceptor.
 */
package com.dorvonix.device.network

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class LocalDeviceClient
