package com.android.app.di

import android.content.Context

import com.android.app.repository.ConnectivityRepository
import com.android.app.repository.ConnectivityRepositoryImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Dependency injection module for connectivity-related components.
 * Provides singleton instance of [ConnectivityRepository] implementation.
 *
 * This module is installed in the [SingletonComponent] meaning its bindings
 * will exist as long as the application is running.
 */
@Module
@InstallIn(SingletonComponent::class)
object ConnectivityRepositoryModule {

    /**
     * Provides a singleton instance of [ConnectivityRepository].
     *
     * @param context Application context.
     * @return Configured instance of [ConnectivityRepositoryImpl]
     */
    @Provides
    @Singleton
    fun provideConnectivityRepository(@ApplicationContext context: Context) : ConnectivityRepository =
        ConnectivityRepositoryImpl(context)
}
