/*
 * Hilt module that provides the app-wide DeviceRepository. Hilt resolves each data source,
 * repository and mapper listed as a parameter, and the provider passes them to
 * DeviceRepositoryImpl. Marking it @Singleton means every class that injects DeviceRepository
 * shares one instance and whatever state it holds.
 */
package com.android.app.di

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicePingDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.DeviceRuntimeDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.datasource.UserLocalDataSource
import com.android.app.repository.DeviceRepository
import com.android.app.repository.DeviceRepositoryImpl
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DeviceRepositoryModule {

    /**
     * Dagger fails at compile time if any parameter here has no binding. The arguments go to
     * DeviceRepositoryImpl by position, so a change to that constructor's parameter order or list
     * must be mirrored in this call.
     */
    @Provides
    @Singleton
    fun provideDeviceRepository(
        deviceRemoteDataSource: DeviceRemoteDataSource,
        deviceLocalDataSource: DeviceLocalDataSource,
        deviceRuntimeDataSource: DeviceRuntimeDataSource,
        deviceAuthDataSource: DeviceAuthDataSource,
        fileDataSource: FileDataSource,
        userLocalDataSource: UserLocalDataSource,
        preferencesDataSource: PreferencesDataSource,
        logLocalDataSource: LogLocalDataSource,
        devicePingDataSource: DevicePingDataSource,
        userRepository: UserRepository,
        logRepository: LogRepository,
        devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
        installationLocalDataSource: InstallationLocalDataSource,
        layoutLocalDataSource: LayoutLocalDataSource,
        networkDeviceMapper: DorvonixNetworkDeviceMapper
    ): DeviceRepository = DeviceRepositoryImpl(
        deviceRemoteDataSource,
        deviceLocalDataSource,
        deviceRuntimeDataSource,
        deviceAuthDataSource,
        fileDataSource,
        userLocalDataSource,
        preferencesDataSource,
        logLocalDataSource,
        devicePingDataSource,
        userRepository,
        logRepository,
        devicesAndObjectsLocalDataSource,
        installationLocalDataSource,
        layoutLocalDataSource,
        networkDeviceMapper
    )
}
