/*
 * Binds the BlufiManager interface to BlufiManagerImpl, one shared instance per application.
 */
package com.android.app.di

import com.android.app.manager.BlufiManagerImpl
import com.dorvonix.manager.BlufiManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BluetoothModule {


    /**
     * Hilt builds BlufiManagerImpl itself, so it needs an injectable constructor.
     */
    @Singleton
    @Provides
    fun provideBlufiManager(
        manager: BlufiManagerImpl,
    ): BlufiManager = manager
}
