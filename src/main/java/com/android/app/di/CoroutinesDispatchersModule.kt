package com.android.app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Hilt module that provides coroutine dispatchers for dependency injection.
 * These dispatchers can be injected into any class that needs coroutine support.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoroutinesDispatchersModule {
    /**
     * Provides the default dispatcher.
     * Use this for CPU-bound work.
     */
    @DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher {
        // Unscoped, so every injection calls this again. Dispatchers.Default is a shared object,
        // so all callers still receive the same dispatcher.
        return Dispatchers.Default
    }

    /**
     * Provides the IO dispatcher for I/O operations.
     * Use this for network requests, file operations, and database access.
     */
    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    /**
     * Provides the main dispatcher for UI operations.
     * Use this for updating UI components from coroutines.
     */
    @MainDispatcher
    @Provides
    fun providesMainDispatcher(): CoroutineDispatcher {
        return Dispatchers.Main
    }

    /**
     * Provides the immediate main dispatcher (Main.immediate).
     */
    @MainImmediateDispatcher
    @Provides
    fun providesMainImmediateDispatcher(): CoroutineDispatcher {
        // Runs the block at once when already on the main thread instead of posting it to the main
        // queue.
        return Dispatchers.Main.immediate
    }
}
