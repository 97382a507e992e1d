/*
 * Dagger qualifier, kept in class files but not visible to runtime reflection, that separates
 * bindings of one type.
 */
package com.dorvonix.data

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class BaseUrl
