/*
 * Exposes the Hilt-constructed BlufiManagerImpl under its BlufiManager interface.
 */
package com.dorvonix.di

import com.dorvonix.manager.BlufiManager
import com.dorvonix.manager.BlufiManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BluetoothModule {
    @Provides
    @Singleton
    fun provideBlufiManager(
        manager: BlufiManagerImpl,
    ): BlufiManager = manager

}
