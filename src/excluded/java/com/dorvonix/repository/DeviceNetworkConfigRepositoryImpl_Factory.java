/*
 * Creates DeviceNetworkConfigRepositoryImpl instances for Dagger from seven providers: the local
 * device API, the device auth source, a network device mapper, network scan and status mappers, a
 * failure mapper and a local code mapper. create builds the factory around those providers. get
 * resolves all seven on each call, and newInstance passes them by position to the implementation's
 * constructor. No instance is cached here; the Singleton scope annotation is only metadata.
 */
package com.dorvonix.repository;

import com.android.app.datasource.DeviceAuthDataSource;
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper;
import com.dorvonix.device.network.api.LocalDeviceApi;
import com.dorvonix.device.network.data.DeviceFailureMapper;
import com.dorvonix.mappers.NetworksStatusMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.mappers.network.NetworksScanMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The factory is typed on the concrete class DeviceNetworkConfigRepositoryImpl, so get returns
 * that class itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceNetworkConfigRepositoryImpl_Factory implements Factory<DeviceNetworkConfigRepositoryImpl> {
  private final Provider<LocalDeviceApi> apiProvider;

  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<NetworksScanMapper> networkScanMapperProvider;

  private final Provider<NetworksStatusMapper> networkStatusMapperProvider;

  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  private final Provider<LocalDeviceCodeMapper> localCodeMapperProvider;

  public DeviceNetworkConfigRepositoryImpl_Factory(Provider<LocalDeviceApi> apiProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<NetworksScanMapper> networkScanMapperProvider,
      Provider<NetworksStatusMapper> networkStatusMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider) {
    // These are plain assignments with no validation, so a null provider is only detected when get
    // dereferences it and throws a NullPointerException.
    this.apiProvider = apiProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.networkScanMapperProvider = networkScanMapperProvider;
    this.networkStatusMapperProvider = networkStatusMapperProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
    this.localCodeMapperProvider = localCodeMapperProvider;
  }

  @Override
  public DeviceNetworkConfigRepositoryImpl get() {
    // Seven provider lookups run in sequence before construction. The order (api, auth source,
    // network device mapper, scan mapper, status mapper, failure mapper, code mapper) must match
    // newInstance exactly.
    return newInstance(apiProvider.get(), deviceAuthDataSourceProvider.get(), networkDeviceMapperProvider.get(), networkScanMapperProvider.get(), networkStatusMapperProvider.get(), deviceFailureMapperProvider.get(), localCodeMapperProvider.get());
  }

  public static DeviceNetworkConfigRepositoryImpl_Factory create(
      Provider<LocalDeviceApi> apiProvider, Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<NetworksScanMapper> networkScanMapperProvider,
      Provider<NetworksStatusMapper> networkStatusMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider) {
    return new DeviceNetworkConfigRepositoryImpl_Factory(apiProvider, deviceAuthDataSourceProvider, networkDeviceMapperProvider, networkScanMapperProvider, networkStatusMapperProvider, deviceFailureMapperProvider, localCodeMapperProvider);
  }

  /**
   * Every parameter type is distinct, so the compiler rejects any mismatch between this argument
   * list and the constructor.
   */
  public static DeviceNetworkConfigRepositoryImpl newInstance(LocalDeviceApi api,
      DeviceAuthDataSource deviceAuthDataSource, DorvonixNetworkDeviceMapper networkDeviceMapper,
      NetworksScanMapper networkScanMapper, NetworksStatusMapper networkStatusMapper,
      DeviceFailureMapper deviceFailureMapper, LocalDeviceCodeMapper localCodeMapper) {
    // The scan and status mappers are separate types and are handed to the constructor as separate
    // arguments, each in its own position.
    return new DeviceNetworkConfigRepositoryImpl(api, deviceAuthDataSource, networkDeviceMapper, networkScanMapper, networkStatusMapper, deviceFailureMapper, localCodeMapper);
  }
}
