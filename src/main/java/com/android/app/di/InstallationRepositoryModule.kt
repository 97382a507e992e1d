/*
 * Builds the two installation repositories by hand from data sources, DAOs and other repositories,
 * instead of binding Impl classes directly. Both are scoped to the application. The sync
 * repository takes InstallationRepository as a dependency, so Dagger creates
 * InstallationRepository first and passes that same instance to the sync repository. Several
 * inputs, such as InstallationLocalDataSource and InstallationNetworkDataSource, are singletons in
 * DataSourceModules, so the two repositories share them.
 */
package com.android.app.di

import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.InstallationNetworkDataSource
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.QueuesSyncDataSource
import com.android.app.datasource.SyncStatusDataSource
import com.android.app.repository.ConnectivityRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.InstallationRepositoryImpl
import com.android.app.repository.LogRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.repository.SyncInstallationsRepositoryImpl
import com.android.app.repository.UserRepository
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.database.dao.InstallationObjectDao
import com.dorvonix.database.dao.InstallationUserDao
import com.dorvonix.entities.DorvonixDeviceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object InstallationRepositoryModule {

    /**
     * Every constructor argument comes from the graph. A new parameter on
     * InstallationRepositoryImpl must also be added here, because Dagger reaches that constructor
     * only through this provider.
     */
    @Provides
    @Singleton
    fun provideInstallationRepository(
        userRepository: UserRepository,
        installationLocalDataSource: InstallationLocalDataSource,
        layoutLocalDataSource: LayoutLocalDataSource,
        installationNetworkDataSource: InstallationNetworkDataSource,
        logRepository: LogRepository,
        devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
        installationUserDao: InstallationUserDao,
        deviceManager: DorvonixDeviceManager,
        installationObjectDao: InstallationObjectDao,
        deviceDao: DeviceDao
    ): InstallationRepository {
        // Named arguments make it harmless that this list is ordered differently from the
        // parameter list.
        return InstallationRepositoryImpl(
            userRepository = userRepository,
            installationLocalDataSource = installationLocalDataSource,
            installationObjectDao = installationObjectDao,
            layoutLocalDataSource = layoutLocalDataSource,
            installationNetworkDataSource = installationNetworkDataSource,
            logRepository = logRepository,
            devicesAndObjectsLocalDataSource = devicesAndObjectsLocalDataSource,
            installationUserDao = installationUserDao,
            deviceDao = deviceDao,
            deviceManager = deviceManager
        )
    }

    /**
     * Dagger resolves installationRepository through provideInstallationRepository above. If
     * InstallationRepositoryImpl ever depended back on SyncInstallationsRepository, the graph
     * would form a cycle and fail to compile.
     */
    @Provides
    @Singleton
    fun provideInstallationSyncRepository(
        syncStatusDataSource: SyncStatusDataSource,
        installationRepository: InstallationRepository,
        userRepository: UserRepository,
        installationLocalDataSource: InstallationLocalDataSource,
        layoutLocalDataSource: LayoutLocalDataSource,
        devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
        queuesSyncDataSource: QueuesSyncDataSource,
        installationNetworkDataSource: InstallationNetworkDataSource,
        productDataSource: ProductDataSource,
        logRepository: LogRepository,
        connectivityRepository: ConnectivityRepository
    ): SyncInstallationsRepository {
        // LayoutLocalDataSource and DevicesAndObjectsLocalDataSource are unscoped in
        // DataSourceModules. This repository may therefore receive objects distinct from those
        // given to InstallationRepository, unless their Impl classes are scoped.
        return SyncInstallationsRepositoryImpl(
            syncStatusDataSource = syncStatusDataSource,
            installationRepository = installationRepository,
            userRepository = userRepository,
            installationLocalDataSource = installationLocalDataSource,
            layoutLocalDataSource = layoutLocalDataSource,
            devicesAndObjectsLocalDataSource = devicesAndObjectsLocalDataSource,
            queuesSyncDataSource = queuesSyncDataSource,
            installationNetworkDataSource = installationNetworkDataSource,
            productDataSource = productDataSource,
            logRepository = logRepository,
            connectivityRepository = connectivityRepository
        )
    }
}
