/*
 * Runtime-retained Dagger qualifier separating one binding from others of its type.
 */
package com.android.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultDispatcher
