/*
 * Supplies DeviceCloudDataSourceImpl objects built from a DeviceCloudApi, a CloudInstallationApi,
 * a DeviceConfigurationMapper and a CloudMapperDataSource. get resolves each of the four providers
 * and forwards the results to newInstance, which calls the constructor in the same order. create
 * wraps the providers in a new factory without resolving them.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.DeviceCloudApi;
import com.android.app.datasource.api.mapper.DeviceConfigurationMapper;
import com.dorvonix.network.api.CloudInstallationApi;
import com.dorvonix.network.data.CloudMapperDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata means the binding is unscoped. Unless the component caches it, every get
 * returns a separate DeviceCloudDataSourceImpl with its own freshly requested dependencies.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceCloudDataSourceImpl_Factory implements Factory<DeviceCloudDataSourceImpl> {
  private final Provider<DeviceCloudApi> apiProvider;

  private final Provider<CloudInstallationApi> cloudInstallationApiProvider;

  private final Provider<DeviceConfigurationMapper> deviceConfigurationMapperProvider;

  private final Provider<CloudMapperDataSource> cloudMapperDataSourceProvider;

  public DeviceCloudDataSourceImpl_Factory(Provider<DeviceCloudApi> apiProvider,
      Provider<CloudInstallationApi> cloudInstallationApiProvider,
      Provider<DeviceConfigurationMapper> deviceConfigurationMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider) {
    this.apiProvider = apiProvider;
    this.cloudInstallationApiProvider = cloudInstallationApiProvider;
    this.deviceConfigurationMapperProvider = deviceConfigurationMapperProvider;
    this.cloudMapperDataSourceProvider = cloudMapperDataSourceProvider;
  }

  @Override
  public DeviceCloudDataSourceImpl get() {
    // If any provider throws, no instance is made, and the providers later in the argument list
    // are not called.
    return newInstance(apiProvider.get(), cloudInstallationApiProvider.get(), deviceConfigurationMapperProvider.get(), cloudMapperDataSourceProvider.get());
  }

  public static DeviceCloudDataSourceImpl_Factory create(Provider<DeviceCloudApi> apiProvider,
      Provider<CloudInstallationApi> cloudInstallationApiProvider,
      Provider<DeviceConfigurationMapper> deviceConfigurationMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider) {
    return new DeviceCloudDataSourceImpl_Factory(apiProvider, cloudInstallationApiProvider, deviceConfigurationMapperProvider, cloudMapperDataSourceProvider);
  }

  public static DeviceCloudDataSourceImpl newInstance(DeviceCloudApi api,
      CloudInstallationApi cloudInstallationApi,
      DeviceConfigurationMapper deviceConfigurationMapper,
      CloudMapperDataSource cloudMapperDataSource) {
    return new DeviceCloudDataSourceImpl(api, cloudInstallationApi, deviceConfigurationMapper, cloudMapperDataSource);
  }
}
