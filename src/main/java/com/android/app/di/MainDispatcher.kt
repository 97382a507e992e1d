/*
 * Runtime-retained qualifier that keeps one binding apart from others of its type.
 */
package com.android.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDispatcher
