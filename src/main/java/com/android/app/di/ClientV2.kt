/*
 * Qualifier that tells apart Dagger bindings of the same type; binary retention suffices.
 */
package com.android.app.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ClientV2
