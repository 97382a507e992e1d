package com.dorvonix.network

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Dagger qualifier, kept in class files, that tells apart bindings of the same type.
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class SimpleClient
