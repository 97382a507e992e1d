/*
 * Maps each data-source interface to its implementation in the app-wide Hilt component, so
 * consumers ask for the interface and Dagger supplies an Impl it builds itself. Every provider
 * just returns the injected Impl, so how each Impl is constructed and what it depends on is
 * decided in that class, not here. Methods marked @Singleton make the component cache the first
 * returned object for the application's lifetime. The rest are unscoped, so whether callers share
 * an instance depends on any scope the Impl class declares.
 */
package com.android.app.di

import com.android.app.datasource.CloudDataSource
import com.android.app.datasource.CloudDataSourceImpl
import com.android.app.datasource.CompileDataSource
import com.android.app.datasource.CompileDataSourceImpl
import com.android.app.datasource.DeviceAndObjectLocalDataSourceImpl
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DeviceLocalDataSourceImpl
import com.android.app.datasource.DevicePingDataSource
import com.android.app.datasource.DevicePingDataSourceImpl
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.DeviceRemoteDataSourceImpl
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.DriverParamsDataSource
import com.android.app.datasource.DriverParamsDataSourceImpl
import com.android.app.datasource.EffectDataSource
import com.android.app.datasource.EffectDataSourceImpl
import com.android.app.datasource.EncryptPreferencesDataSource
import com.android.app.datasource.EncryptPreferencesDataSourceImpl
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.FirebaseDataSource
import com.android.app.datasource.FirmwareVersionDataSource
import com.android.app.datasource.FirmwareVersionDataSourceImpl
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.InstallationLocalDataSourceImpl
import com.android.app.datasource.InstallationNetworkDataSource
import com.android.app.datasource.InstallationNetworkDataSourceImpl
import com.android.app.datasource.LayoutDataSource
import com.android.app.datasource.LayoutDataSourceImpl
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.datasource.LayoutLocalDataSourceImpl
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.LogLocalDataSourceImpl
import com.android.app.datasource.OutApiDataSource
import com.android.app.datasource.OutApiDataSourceImpl
import com.android.app.datasource.PreferencesDataSource
import com.android.app.datasource.PreferencesDataSourceImpl
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.ProductDataSourceImpl
import com.android.app.datasource.QueuesSyncDataSource
import com.android.app.datasource.QueuesSyncDataSourceImpl
import com.android.app.datasource.ShaderDataSource
import com.android.app.datasource.ShaderDataSourceImpl
import com.android.app.datasource.SyncDataSetDataSource
import com.android.app.datasource.SyncStatusDataSource
import com.android.app.datasource.SyncStatusDataSourceImpl
import com.android.app.datasource.TLocalInterfaceDataSource
import com.android.app.datasource.TLocalInterfaceDataSourceImpl
import com.android.app.datasource.UserLocalDataSource
import com.android.app.datasource.UserLocalDataSourceImpl
import com.android.app.datasource.UserRemoteDataSource
import com.android.app.datasource.UserRemoteDataSourceImpl
import com.android.app.datasource.file.FileDataSourceImpl
import com.android.app.datasource.firebase.FirebaseDataSourceImpl
import com.android.app.datasource.sync.SyncDataSetDataSourceImpl
import com.dorvonix.data.NetworkUserLocalDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataSourceModules {

    /**
     * Unscoped: each request gets whatever the CloudDataSourceImpl binding yields, which is a new
     * object unless that class is scoped itself.
     */
    @Provides
    fun provideCloudDataSource(ds: CloudDataSourceImpl): CloudDataSource = ds

    @Provides
    fun provideCompileDatasource(ds: CompileDataSourceImpl): CompileDataSource = ds

    @Provides
    fun provideDeviceLocalDataSource(ds: DeviceLocalDataSourceImpl): DeviceLocalDataSource = ds

    /**
     * Scoped, so every consumer of DevicePingDataSource receives the same object, created on the
     * first request.
     */
    @Provides
    @Singleton
    fun provideDevicePingDataSource(ds: DevicePingDataSourceImpl): DevicePingDataSource = ds

    @Provides
    fun provideDeviceRemoteDataSource(ds: DeviceRemoteDataSourceImpl): DeviceRemoteDataSource = ds

    @Provides
    @Singleton
    fun provideDriverParamsDataSource(ds: DriverParamsDataSourceImpl): DriverParamsDataSource = ds

    @Provides
    fun provideEffectDataSource(ds: EffectDataSourceImpl): EffectDataSource = ds

    /**
     * A single shared instance; the SecretPersistence provider in NetworkModule wraps this same
     * object each time it builds a repository.
     */
    @Provides
    @Singleton
    fun provideEncryptPreferencesDataSource(ds: EncryptPreferencesDataSourceImpl): EncryptPreferencesDataSource = ds

    @Provides
    fun provideFileDataSource(ds: FileDataSourceImpl): FileDataSource = ds

    @Provides
    fun provideFirebaseDataSource(ds: FirebaseDataSourceImpl): FirebaseDataSource = ds

    @Provides
    fun provideFirmwareVersionDataSource(ds: FirmwareVersionDataSourceImpl): FirmwareVersionDataSource = ds

    /**
     * Both repositories built in InstallationRepositoryModule depend on this interface, so with
     * this scope they receive the same object.
     */
    @Provides
    @Singleton
    fun provideInstallationLocalDataSource(ds: InstallationLocalDataSourceImpl): InstallationLocalDataSource = ds

    @Provides
    @Singleton
    fun provideInstallationNetworkDataSource(ds: InstallationNetworkDataSourceImpl): InstallationNetworkDataSource = ds

    @Provides
    fun provideLayoutDataSource(ds: LayoutDataSourceImpl): LayoutDataSource = ds

    @Provides
    fun provideLayoutLocalDataSource(ds: LayoutLocalDataSourceImpl): LayoutLocalDataSource = ds

    @Provides
    @Singleton
    fun provideLogLocalDataSource(ds: LogLocalDataSourceImpl): LogLocalDataSource = ds

    /**
     * UserLocalDataSourceImpl is also bound as UserLocalDataSource below, and each scoped provider
     * caches its own result. The two interfaces point at one object only if the Impl class is
     * itself scoped; otherwise they hold two separate instances.
     */
    @Provides
    @Singleton
    fun provideNetworkUserLocalDataSource(ds: UserLocalDataSourceImpl): NetworkUserLocalDataSource = ds

    @Provides
    fun provideObjectAndDeviceLocalDataSource(ds: DeviceAndObjectLocalDataSourceImpl): DevicesAndObjectsLocalDataSource = ds

    @Provides
    fun provideOutApiDataSourceImpl(ds: OutApiDataSourceImpl): OutApiDataSource = ds

    @Provides
    fun providePreferencesDataSource(ds: PreferencesDataSourceImpl): PreferencesDataSource = ds

    @Provides
    @Singleton
    fun provideProductDataSource(ds: ProductDataSourceImpl): ProductDataSource = ds

    /**
     * Singleton, so the sync repository and any other consumer work with one shared
     * QueuesSyncDataSource.
     */
    @Provides
    @Singleton
    fun provideQueuesDataSource(ds: QueuesSyncDataSourceImpl): QueuesSyncDataSource = ds

    /**
     * Returns the Impl from the sync subpackage; like the other unscoped providers, nothing is
     * cached at this level.
     */
    @Provides
    fun provideSSetDataDataSource(ds: SyncDataSetDataSourceImpl): SyncDataSetDataSource = ds

    @Provides
    fun provideShaderDataSource(ds: ShaderDataSourceImpl): ShaderDataSource = ds

    @Provides
    @Singleton
    fun provideSyncStatusDataSource(ds: SyncStatusDataSourceImpl): SyncStatusDataSource = ds

    @Provides
    fun provideTLocalInterfaceDataSource(ds: TLocalInterfaceDataSourceImpl): TLocalInterfaceDataSource = ds

    /**
     * Scoped separately from the NetworkUserLocalDataSource binding above, even though both take
     * the same Impl.
     */
    @Provides
    @Singleton
    fun provideUserLocalDataSource(ds: UserLocalDataSourceImpl): UserLocalDataSource = ds

    @Provides
    fun provideUserRemoteDataSource(ds: UserRemoteDataSourceImpl): UserRemoteDataSource = ds
}
