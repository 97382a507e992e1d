/*
 * Creates DeviceAuthRepositoryImpl objects from a DeviceAuthDataSource, a LocalDeviceAuthApi and
 * three mappers, each supplied by a Provider. The constructor or create stores the providers, and
 * they are resolved only inside get. get passes the five results to newInstance, and from there
 * they go to the repository constructor. The factory keeps no repository, so the Singleton scope
 * annotation does not by itself make repeated get calls return the same object.
 */
package com.android.app.repository;

import com.android.app.datasource.DeviceAuthDataSource;
import com.android.app.datasource.api.mapper.LocalGestaltMapper;
import com.dorvonix.device.network.api.LocalDeviceAuthApi;
import com.dorvonix.device.network.data.DeviceFailureMapper;
import com.dorvonix.mappers.DevicesMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceAuthRepositoryImpl_Factory implements Factory<DeviceAuthRepositoryImpl> {
  private final Provider<DeviceAuthDataSource> dataSourceProvider;

  private final Provider<LocalDeviceAuthApi> localApiProvider;

  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  private final Provider<LocalGestaltMapper> gestaltMapperProvider;

  private final Provider<DevicesMapper> devicesMapperProvider;

  // Only stores the five providers; resolving them waits until get, so building the factory never
  // touches the dependencies.
  public DeviceAuthRepositoryImpl_Factory(Provider<DeviceAuthDataSource> dataSourceProvider,
      Provider<LocalDeviceAuthApi> localApiProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<LocalGestaltMapper> gestaltMapperProvider,
      Provider<DevicesMapper> devicesMapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.localApiProvider = localApiProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
    this.devicesMapperProvider = devicesMapperProvider;
  }

  @Override
  public DeviceAuthRepositoryImpl get() {
    // Providers are asked left to right; an exception from any of them stops the chain, and no
    // repository is returned.
    return newInstance(dataSourceProvider.get(), localApiProvider.get(), deviceFailureMapperProvider.get(), gestaltMapperProvider.get(), devicesMapperProvider.get());
  }

  public static DeviceAuthRepositoryImpl_Factory create(
      Provider<DeviceAuthDataSource> dataSourceProvider,
      Provider<LocalDeviceAuthApi> localApiProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<LocalGestaltMapper> gestaltMapperProvider,
      Provider<DevicesMapper> devicesMapperProvider) {
    return new DeviceAuthRepositoryImpl_Factory(dataSourceProvider, localApiProvider, deviceFailureMapperProvider, gestaltMapperProvider, devicesMapperProvider);
  }

  // Lets callers build the repository from objects they already have, with the same parameter
  // order as the constructor.
  public static DeviceAuthRepositoryImpl newInstance(DeviceAuthDataSource dataSource,
      LocalDeviceAuthApi localApi, DeviceFailureMapper deviceFailureMapper,
      LocalGestaltMapper gestaltMapper, DevicesMapper devicesMapper) {
    return new DeviceAuthRepositoryImpl(dataSource, localApi, deviceFailureMapper, gestaltMapper, devicesMapper);
  }
}
