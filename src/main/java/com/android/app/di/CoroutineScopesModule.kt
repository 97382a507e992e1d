package com.android.app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Exposes application-wide `CoroutineScope` instances as DI providers.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoroutineScopesModule {
    /**
     * Provides the application-level `CoroutineScope`, running on the IO dispatcher.
     *
     * - Uses [SupervisorJob] so a failure in one child coroutine doesn't cancel the entire scope.
     */
    @ApplicationScope
    @Provides
    @Singleton
    fun providesCoroutineScope(
        @IoDispatcher dispatcher: CoroutineDispatcher
    ): CoroutineScope {
        // Nothing here cancels this scope, so it lives as long as the process. Coroutines launched
        // in it outlive the screen or component that started them.
        return CoroutineScope(SupervisorJob() + dispatcher)
    }
}
