/*
 * Builds the DeviceNetworkConfigRepository for Dagger from seven collaborators: the local device
 * API, the device auth data source and five mappers. The constructor only stores one provider per
 * collaborator. Nothing is resolved until get() runs, and then each provider is asked once and the
 * results go to the module's provide method. The static provideDeviceNetworkConfigRepository can
 * also be called directly with ready objects, and it rejects a null result from the module.
 */
package com.dorvonix.di;

import com.android.app.datasource.DeviceAuthDataSource;
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper;
import com.dorvonix.device.network.api.LocalDeviceApi;
import com.dorvonix.device.network.data.DeviceFailureMapper;
import com.dorvonix.mappers.NetworksStatusMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.mappers.network.NetworksScanMapper;
import com.dorvonix.repository.DeviceNetworkConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope annotation only records that the binding is a singleton. get() keeps no instance and
 * builds a new repository on every call, so keeping a single copy is up to whatever wraps this
 * factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceDataRepositoryModule_ProvideDeviceNetworkConfigRepositoryFactory implements Factory<DeviceNetworkConfigRepository> {
  /**
   * Providers are stored instead of the objects so that lookup waits until get(). The constructor
   * never touches a dependency, so the factory can be wired before any of them can be built.
   */
  private final Provider<LocalDeviceApi> apiProvider;

  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<NetworksScanMapper> networkScanMapperProvider;

  private final Provider<NetworksStatusMapper> networkStatusMapperProvider;

  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  private final Provider<LocalDeviceCodeMapper> localCodeMapperProvider;

  public DeviceDataRepositoryModule_ProvideDeviceNetworkConfigRepositoryFactory(
      Provider<LocalDeviceApi> apiProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<NetworksScanMapper> networkScanMapperProvider,
      Provider<NetworksStatusMapper> networkStatusMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider) {
    this.apiProvider = apiProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.networkScanMapperProvider = networkScanMapperProvider;
    this.networkStatusMapperProvider = networkStatusMapperProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
    this.localCodeMapperProvider = localCodeMapperProvider;
  }

  @Override
  public DeviceNetworkConfigRepository get() {
    // Java evaluates arguments left to right, so the API provider is asked first and the code
    // mapper last. If any provider throws, the later ones are never asked and no repository is
    // built.
    return provideDeviceNetworkConfigRepository(apiProvider.get(), deviceAuthDataSourceProvider.get(), networkDeviceMapperProvider.get(), networkScanMapperProvider.get(), networkStatusMapperProvider.get(), deviceFailureMapperProvider.get(), localCodeMapperProvider.get());
  }

  public static DeviceDataRepositoryModule_ProvideDeviceNetworkConfigRepositoryFactory create(
      Provider<LocalDeviceApi> apiProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<NetworksScanMapper> networkScanMapperProvider,
      Provider<NetworksStatusMapper> networkStatusMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider) {
    return new DeviceDataRepositoryModule_ProvideDeviceNetworkConfigRepositoryFactory(apiProvider, deviceAuthDataSourceProvider, networkDeviceMapperProvider, networkScanMapperProvider, networkStatusMapperProvider, deviceFailureMapperProvider, localCodeMapperProvider);
  }

  /**
   * Each of the seven parameters has a distinct type, so mixing up their order here, in create()
   * or in the constructor fails to compile instead of wiring the wrong object.
   */
  public static DeviceNetworkConfigRepository provideDeviceNetworkConfigRepository(
      LocalDeviceApi api, DeviceAuthDataSource deviceAuthDataSource,
      DorvonixNetworkDeviceMapper networkDeviceMapper, NetworksScanMapper networkScanMapper,
      NetworksStatusMapper networkStatusMapper, DeviceFailureMapper deviceFailureMapper,
      LocalDeviceCodeMapper localCodeMapper) {
    // checkNotNullFromProvides throws NullPointerException instead of passing null on. A module
    // method that returns null therefore fails at this point, not later where the repository is
    // first used.
    return Preconditions.checkNotNullFromProvides(DeviceDataRepositoryModule.INSTANCE.provideDeviceNetworkConfigRepository(api, deviceAuthDataSource, networkDeviceMapper, networkScanMapper, networkStatusMapper, deviceFailureMapper, localCodeMapper));
  }
}
