package com.android.app.di

import javax.inject.Qualifier

/**
 * Qualifier for the application-wide `CoroutineScope`.
 *
 * The qualifier keeps it apart from any other `CoroutineScope` binding.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
