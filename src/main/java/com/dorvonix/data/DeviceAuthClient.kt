/*
 * Qualifier annotation that Dagger uses to tell apart bindings sharing a type, retained only in
 * binary output.
 */
package com.dorvonix.data

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class DeviceAuthClient
