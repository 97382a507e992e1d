/*
 * Builds the single DeviceRepositoryImpl used across the app and binds it as DeviceRepository. The
 * provider gathers the DAO, local and remote data sources, two other repositories, several
 * mappers, the local device API and the device manager from the Hilt graph. It forwards each of
 * its 25 parameters to the constructor exactly once.
 */
package com.dorvonix.di

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicePingDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.UserLocalDataSource
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper
import com.android.app.datasource.api.mapper.NDeviceStoreMapper
import com.android.app.datasource.api.mapper.UpdateFirmwareMapper
import com.android.app.repository.DeviceRepository
import com.android.app.repository.DeviceRepositoryImpl
import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.DorvonixDeviceManager
import com.dorvonix.mappers.DeviceGestaltMapper
import com.dorvonix.mappers.DevicesMapper
import com.dorvonix.mappers.MovieConfigMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so every dependency requested below must be reachable from that
 * component. A binding declared only in a narrower component, such as an activity one, makes the
 * build fail.
 */
@Module
@InstallIn(SingletonComponent::class)
object DeviceRepositoryModule {

    @Provides
    @Singleton
    fun provideDeviceRepository(
        deviceDao: DeviceDao,
        installationRepository: InstallationRepository,
        deviceRemoteDataSource: DeviceRemoteDataSource,
        deviceLocalDataSource: DeviceLocalDataSource,
        deviceAuthDataSource: DeviceAuthDataSource,
        fileDataSource: FileDataSource,
        userLocalDataSource: UserLocalDataSource,
        preferencesDataSource: PreferencesDataSource,
        logLocalDataSource: LogLocalDataSource,
        devicePingDataSource: DevicePingDataSource,
        userRepository: UserRepository,
        devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
        installationLocalDataSource: InstallationLocalDataSource,
        layoutLocalDataSource: LayoutLocalDataSource,
        networkDeviceMapper: DorvonixNetworkDeviceMapper,
        deviceStoreMapper: NDeviceStoreMapper,
        deviceFailureMapper: DeviceFailureMapper,
        localApi: LocalDeviceApi,
        devicesMapper: DevicesMapper,
        productDataSource: ProductDataSource,
        localDeviceCodeMapper: LocalDeviceCodeMapper,
        updateFirmwareMapper: UpdateFirmwareMapper,
        deviceManager: DorvonixDeviceManager,
        gestaltMapper: DeviceGestaltMapper,
        movieConfigMapper:MovieConfigMapper,
    ): DeviceRepository {
        // Arguments are named because localApi becomes localDeviceApi. The order also does not
        // follow the provider's parameter list, for example localApi is passed before
        // deviceStoreMapper. A new constructor parameter has to be added both here and to the
        // provider's parameters.
        return DeviceRepositoryImpl(
            deviceDao = deviceDao,
            installationRepository = installationRepository,
            deviceRemoteDataSource = deviceRemoteDataSource,
            deviceLocalDataSource = deviceLocalDataSource,
            deviceAuthDataSource = deviceAuthDataSource,
            fileDataSource = fileDataSource,
            userLocalDataSource = userLocalDataSource,
            preferencesDataSource = preferencesDataSource,
            logLocalDataSource = logLocalDataSource,
            devicePingDataSource = devicePingDataSource,
            userRepository = userRepository,
            devicesAndObjectsLocalDataSource = devicesAndObjectsLocalDataSource,
            installationLocalDataSource = installationLocalDataSource,
            layoutLocalDataSource = layoutLocalDataSource,
            networkDeviceMapper = networkDeviceMapper,
            localDeviceApi = localApi,
            deviceStoreMapper = deviceStoreMapper,
            devicesMapper = devicesMapper,
            deviceFailureMapper = deviceFailureMapper,
            productDataSource = productDataSource,
            localCodeMapper = localDeviceCodeMapper,
            updateFirmwareMapper = updateFirmwareMapper,
            deviceManager = deviceManager,
            gestaltMapper = gestaltMapper,
            movieConfigMapper = movieConfigMapper

        )
    }

}
