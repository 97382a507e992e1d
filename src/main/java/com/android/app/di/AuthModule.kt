package com.android.app.di

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.DeviceAuthDataSourceImpl
import com.android.app.datasource.UserAuthDataSource
import com.android.app.datasource.UserAuthDataSourceImpl
import com.android.app.repository.CloudAuthRepository
import com.android.app.repository.CloudAuthRepositoryImpl
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceAuthRepositoryImpl
import com.android.app.repository.UserAuthRepository
import com.android.app.repository.UserAuthRepositoryImpl
import com.dorvonix.data.NetworkDeviceAuthDataSource
import com.dorvonix.data.NetworkUserAuthDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Dependency Injection module for authentication-related dependencies.
 *
 * This module configures DI for:
 * - Data sources (data access layer)
 * - Repositories (business logic layer)
 */
@Module
@InstallIn(SingletonComponent::class)
object AuthModule {
    /**
     * Provides [UserAuthDataSourceImpl] as [NetworkUserAuthDataSource].
     *
     * @param ds concrete implementation of user authentication data source
     * @return [NetworkUserAuthDataSource] implementation
     */
    @Provides
    @Singleton
    fun provideNetworkUserAuthDataSource(ds: UserAuthDataSourceImpl): NetworkUserAuthDataSource {
        // The same UserAuthDataSourceImpl binding backs NetworkUserAuthDataSource and
        // UserAuthDataSource. @Singleton caches each interface binding separately, so the two are
        // one object only if the Impl itself is scoped.
        return ds
    }

    /**
     * Provides [DeviceAuthDataSourceImpl] as [NetworkDeviceAuthDataSource].
     *
     * @param ds concrete implementation of device authentication data source
     * @return [NetworkDeviceAuthDataSource] implementation
     */
    @Provides
    @Singleton
    fun provideNetworkDeviceAuthDataSource(ds: DeviceAuthDataSourceImpl): NetworkDeviceAuthDataSource {
        // Mirrors the user pair: DeviceAuthDataSourceImpl backs both NetworkDeviceAuthDataSource
        // and DeviceAuthDataSource.
        return ds
    }

    /**
     * Provides [UserAuthDataSource] interface.
     *
     * @param ds concrete implementation of user authentication data source
     * @return [UserAuthDataSource] implementation
     */
    @Provides
    @Singleton
    fun provideUserAuthDataSource(ds: UserAuthDataSourceImpl): UserAuthDataSource {
        return ds
    }

    /**
     * Provides [DeviceAuthDataSource] interface.
     *
     * @param ds concrete implementation of device authentication data source
     * @return [DeviceAuthDataSource] implementation
     */
    @Provides
    @Singleton
    fun provideDeviceAuthDataSource(ds: DeviceAuthDataSourceImpl): DeviceAuthDataSource {
        return ds
    }

    /**
     * Provides [CloudAuthRepository] interface implementation.
     *
     * @param repo concrete implementation of cloudAuth repository
     * @return [CloudAuthRepository] implementation
     */
    @Provides
    @Singleton
    fun provideCloudAuthRepository(repo: CloudAuthRepositoryImpl): CloudAuthRepository {
        // Returned unchanged. The parameter type alone picks the implementation, so switching to
        // another class only means changing this parameter.
        return repo
    }

    /**
     * Provides [UserAuthRepository] interface implementation.
     *
     * @param repo concrete implementation of user authentication repository
     * @return [UserAuthRepository] implementation
     */
    @Provides
    @Singleton
    fun provideUserAuthRepository(repo: UserAuthRepositoryImpl): UserAuthRepository {
        return repo
    }

    /**
     * Provides [DeviceAuthRepository] interface implementation.
     *
     * @param repo concrete implementation of device authentication repository
     * @return [DeviceAuthRepository] implementation
     */
    @Provides
    @Singleton
    fun provideDeviceAuthRepository(repo: DeviceAuthRepositoryImpl): DeviceAuthRepository {
        return repo
    }
}
