/*
 * Qualifier annotation that tells apart injected bindings sharing one type.
 */
package com.dorvonix.data

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CloudInstallationAuthClient
