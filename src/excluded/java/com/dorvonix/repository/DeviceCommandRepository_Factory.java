/*
 * Supplies DeviceCommandRepository instances to Dagger from four providers: a local device API, an
 * LED mode mapper, a device auth data source and a failure mapper. get pulls one value from each
 * provider and hands them to newInstance, which calls the constructor in the same parameter order.
 * Every get builds a new repository, since the Singleton scope annotation is metadata only.
 */
package com.dorvonix.repository;

import com.android.app.datasource.DeviceAuthDataSource;
import com.android.app.datasource.api.mapper.LocalDeviceLedModeMapper;
import com.dorvonix.device.network.api.LocalDeviceApi;
import com.dorvonix.device.network.data.DeviceFailureMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceCommandRepository_Factory implements Factory<DeviceCommandRepository> {
  /**
   * Providers are stored unresolved and read only inside get, so creating the factory does not
   * force any dependency to be built.
   */
  private final Provider<LocalDeviceApi> localDeviceApiProvider;

  private final Provider<LocalDeviceLedModeMapper> localDeviceLedModeMapperProvider;

  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  public DeviceCommandRepository_Factory(Provider<LocalDeviceApi> localDeviceApiProvider,
      Provider<LocalDeviceLedModeMapper> localDeviceLedModeMapperProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider) {
    this.localDeviceApiProvider = localDeviceApiProvider;
    this.localDeviceLedModeMapperProvider = localDeviceLedModeMapperProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
  }

  @Override
  public DeviceCommandRepository get() {
    // Each call resolves all four providers afresh; whether those values are shared instances
    // depends on how each provider was bound.
    return newInstance(localDeviceApiProvider.get(), localDeviceLedModeMapperProvider.get(), deviceAuthDataSourceProvider.get(), deviceFailureMapperProvider.get());
  }

  public static DeviceCommandRepository_Factory create(
      Provider<LocalDeviceApi> localDeviceApiProvider,
      Provider<LocalDeviceLedModeMapper> localDeviceLedModeMapperProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider) {
    return new DeviceCommandRepository_Factory(localDeviceApiProvider, localDeviceLedModeMapperProvider, deviceAuthDataSourceProvider, deviceFailureMapperProvider);
  }

  public static DeviceCommandRepository newInstance(LocalDeviceApi localDeviceApi,
      LocalDeviceLedModeMapper localDeviceLedModeMapper,
      DeviceAuthDataSource deviceAuthDataSource, DeviceFailureMapper deviceFailureMapper) {
    // All four parameter types are distinct, so a change in the constructor's parameter order
    // fails to compile here.
    return new DeviceCommandRepository(localDeviceApi, localDeviceLedModeMapper, deviceAuthDataSource, deviceFailureMapper);
  }
}
