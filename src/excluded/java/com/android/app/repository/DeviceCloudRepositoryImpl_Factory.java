/*
 * Builds DeviceCloudRepositoryImpl objects from a DeviceCloudApi, a
 * DevicesAndObjectsLocalDataSource, a CloudInstallationApi, a CloudMapperDataSource and a
 * DeviceConfigurationMapper. Each comes from a Provider held in a final field. get resolves the
 * five providers and hands their values to newInstance, which calls the repository constructor.
 * The scope metadata names no scope and the factory stores no instance, so each get yields a new
 * repository.
 */
package com.android.app.repository;

import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.api.DeviceCloudApi;
import com.android.app.datasource.api.mapper.DeviceConfigurationMapper;
import com.dorvonix.network.api.CloudInstallationApi;
import com.dorvonix.network.data.CloudMapperDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceCloudRepositoryImpl_Factory implements Factory<DeviceCloudRepositoryImpl> {
  // The fields mirror the constructor parameters one to one; each is assigned once and never
  // replaced.
  private final Provider<DeviceCloudApi> apiProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> deviceAndObjectLocalDataSourceProvider;

  private final Provider<CloudInstallationApi> cloudInstallationApiProvider;

  private final Provider<CloudMapperDataSource> cloudMapperDataSourceProvider;

  private final Provider<DeviceConfigurationMapper> deviceConfigurationMapperProvider;

  // Nothing is resolved here; a null provider is stored as it is and fails only when get calls it.
  public DeviceCloudRepositoryImpl_Factory(Provider<DeviceCloudApi> apiProvider,
      Provider<DevicesAndObjectsLocalDataSource> deviceAndObjectLocalDataSourceProvider,
      Provider<CloudInstallationApi> cloudInstallationApiProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<DeviceConfigurationMapper> deviceConfigurationMapperProvider) {
    this.apiProvider = apiProvider;
    this.deviceAndObjectLocalDataSourceProvider = deviceAndObjectLocalDataSourceProvider;
    this.cloudInstallationApiProvider = cloudInstallationApiProvider;
    this.cloudMapperDataSourceProvider = cloudMapperDataSourceProvider;
    this.deviceConfigurationMapperProvider = deviceConfigurationMapperProvider;
  }

  @Override
  public DeviceCloudRepositoryImpl get() {
    // Resolution runs in parameter order, so if cloudInstallationApiProvider throws, the mapper
    // and configuration providers are never asked and there is no repository to return.
    return newInstance(apiProvider.get(), deviceAndObjectLocalDataSourceProvider.get(), cloudInstallationApiProvider.get(), cloudMapperDataSourceProvider.get(), deviceConfigurationMapperProvider.get());
  }

  public static DeviceCloudRepositoryImpl_Factory create(Provider<DeviceCloudApi> apiProvider,
      Provider<DevicesAndObjectsLocalDataSource> deviceAndObjectLocalDataSourceProvider,
      Provider<CloudInstallationApi> cloudInstallationApiProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<DeviceConfigurationMapper> deviceConfigurationMapperProvider) {
    return new DeviceCloudRepositoryImpl_Factory(apiProvider, deviceAndObjectLocalDataSourceProvider, cloudInstallationApiProvider, cloudMapperDataSourceProvider, deviceConfigurationMapperProvider);
  }

  // get uses this, and callers can also call it directly; the arguments reach the constructor
  // unchanged and in the same order.
  public static DeviceCloudRepositoryImpl newInstance(DeviceCloudApi api,
      DevicesAndObjectsLocalDataSource deviceAndObjectLocalDataSource,
      CloudInstallationApi cloudInstallationApi, CloudMapperDataSource cloudMapperDataSource,
      DeviceConfigurationMapper deviceConfigurationMapper) {
    return new DeviceCloudRepositoryImpl(api, deviceAndObjectLocalDataSource, cloudInstallationApi, cloudMapperDataSource, deviceConfigurationMapper);
  }
}
