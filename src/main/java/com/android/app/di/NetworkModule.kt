/*
 * Provides three device repositories built with no-argument constructors, each kept as one
 * app-wide instance. It also adapts EncryptPreferencesDataSource to the SecretPersistence
 * interface.
 */
package com.android.app.di

import com.android.app.datasource.EncryptPreferencesDataSource
import com.android.app.repository.SecretPersistenceRepository
import com.dorvonix.network.device.auth.SecretPersistence
import com.dorvonix.network.device.repository.DeviceStatusLocalRepository
import com.dorvonix.network.device.repository.LayoutLocalRepository
import com.dorvonix.network.device.repository.MediaLightControlLocalRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * An object module, so Dagger invokes these providers without instantiating it.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * Scoped, so all consumers share this single object.
     */
    @Provides
    @Singleton
    fun provideDeviceStatusLocalRepository(): DeviceStatusLocalRepository {
        return DeviceStatusLocalRepository()
    }

    @Provides
    @Singleton
    fun provideLocalLayoutRepository(): LayoutLocalRepository {
        return LayoutLocalRepository()
    }

    @Provides
    @Singleton
    fun provideMediaLightControlLocalRepository(): MediaLightControlLocalRepository {
        return MediaLightControlLocalRepository()
    }

    /**
     * Unscoped: each injection builds a new SecretPersistenceRepository, though every one of them
     * wraps the single EncryptPreferencesDataSource.
     */
    @Provides
    fun provideSecretPersistenceRepository(
        encryptPreferencesDataSource: EncryptPreferencesDataSource
    ): SecretPersistence {
        return SecretPersistenceRepository(encryptPreferencesDataSource)
    }
}
