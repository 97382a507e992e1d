/*
 * Supplies one DeviceNetworkConfigRepository, built from the local device API, the device auth
 * data source and five mappers that Hilt injects.
 */
package com.dorvonix.di

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.mappers.NetworksStatusMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.mappers.network.NetworksScanMapper
import com.dorvonix.repository.DeviceNetworkConfigRepository
import com.dorvonix.repository.DeviceNetworkConfigRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DeviceDataRepositoryModule {

    @Provides
    @Singleton
    fun provideDeviceNetworkConfigRepository(
        api: LocalDeviceApi,
        deviceAuthDataSource: DeviceAuthDataSource,
        networkDeviceMapper: DorvonixNetworkDeviceMapper,
        networkScanMapper: NetworksScanMapper,
        networkStatusMapper: NetworksStatusMapper,
        deviceFailureMapper: DeviceFailureMapper,
        localCodeMapper: LocalDeviceCodeMapper,
    ): DeviceNetworkConfigRepository {
        // Named arguments, so the order here can differ safely.
        return DeviceNetworkConfigRepositoryImpl(
            api = api,
            deviceAuthDataSource = deviceAuthDataSource,
            networkDeviceMapper = networkDeviceMapper,
            networkScanMapper = networkScanMapper,
            networkStatusMapper = networkStatusMapper,
            deviceFailureMapper = deviceFailureMapper,
            localCodeMapper = localCodeMapper,
        )
    }
}
