/*
 * Qualifier annotation kept in class files that Dagger uses to select between same-typed bindings.
 */
package com.dorvonix.data

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class UserClient
