/*
 * Qualifier annotation that selects one of several same-typed injected bindings.
 */
package com.dorvonix.data

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class LocalDeviceClient
