/*
 * Qualifier kept at runtime; injection points tagged IoDispatcher receive only the matching
 * binding.
 */
package com.android.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
