/*
 * Qualifier annotation that tells injected bindings of the same type apart.
 */
package com.dorvonix.data

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApiKeyCloudClient
