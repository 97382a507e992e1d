/*
 * Qualifier annotation, kept in class files but invisible to reflection.
 */
package com.android.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DorvonixApiV2RefreshToken
