/*
 * Builds DeviceRuntimeRepository instances for Dagger from seven providers: a runtime command
 * mapper, the runtime control API, a response mapper, a cloud mapper data source, a device summary
 * mapper, a device remote data source and a FirebaseManager. create wraps the providers. get
 * resolves each one once per call in constructor order, and newInstance hands the values straight
 * to the repository constructor. The factory caches nothing, so every get yields a new repository
 * regardless of the Singleton scope metadata.
 */
package com.dorvonix.repository;

import com.android.app.datasource.DeviceRemoteDataSource;
import com.android.app.manager.FirebaseManager;
import com.dorvonix.mappers.DeviceSummaryMapper;
import com.dorvonix.mappers.RuntimeCommandMapper;
import com.dorvonix.mappers.RuntimeResponseMapper;
import com.dorvonix.network.api.RuntimeControlApi;
import com.dorvonix.network.data.CloudMapperDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceRuntimeRepository_Factory implements Factory<DeviceRuntimeRepository> {
  /**
   * Unlike the other repository factories here, the first dependency is a mapper rather than the
   * API; the API provider comes second.
   */
  private final Provider<RuntimeCommandMapper> runtimeCommandMapperProvider;

  private final Provider<RuntimeControlApi> apiProvider;

  private final Provider<RuntimeResponseMapper> runtimeResponseMapperProvider;

  /**
   * CloudMapperDataSource is also injected into CloudEffectsRepository; whether both share one
   * object depends on its binding, not on this factory.
   */
  private final Provider<CloudMapperDataSource> cloudMapperDataSourceProvider;

  private final Provider<DeviceSummaryMapper> deviceSummaryMapperProvider;

  private final Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  /**
   * Stores the seven providers without calling any of them, so creating every dependency is
   * deferred to get.
   */
  public DeviceRuntimeRepository_Factory(Provider<RuntimeCommandMapper> runtimeCommandMapperProvider,
      Provider<RuntimeControlApi> apiProvider,
      Provider<RuntimeResponseMapper> runtimeResponseMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<DeviceSummaryMapper> deviceSummaryMapperProvider,
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    this.runtimeCommandMapperProvider = runtimeCommandMapperProvider;
    this.apiProvider = apiProvider;
    this.runtimeResponseMapperProvider = runtimeResponseMapperProvider;
    this.cloudMapperDataSourceProvider = cloudMapperDataSourceProvider;
    this.deviceSummaryMapperProvider = deviceSummaryMapperProvider;
    this.deviceRemoteDataSourceProvider = deviceRemoteDataSourceProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public DeviceRuntimeRepository get() {
    // If any of the seven lookups throws, the ones after it are skipped and no repository is
    // created.
    return newInstance(runtimeCommandMapperProvider.get(), apiProvider.get(), runtimeResponseMapperProvider.get(), cloudMapperDataSourceProvider.get(), deviceSummaryMapperProvider.get(), deviceRemoteDataSourceProvider.get(), firebaseManagerProvider.get());
  }

  public static DeviceRuntimeRepository_Factory create(
      Provider<RuntimeCommandMapper> runtimeCommandMapperProvider,
      Provider<RuntimeControlApi> apiProvider,
      Provider<RuntimeResponseMapper> runtimeResponseMapperProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider,
      Provider<DeviceSummaryMapper> deviceSummaryMapperProvider,
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new DeviceRuntimeRepository_Factory(runtimeCommandMapperProvider, apiProvider, runtimeResponseMapperProvider, cloudMapperDataSourceProvider, deviceSummaryMapperProvider, deviceRemoteDataSourceProvider, firebaseManagerProvider);
  }

  public static DeviceRuntimeRepository newInstance(RuntimeCommandMapper runtimeCommandMapper,
      RuntimeControlApi api, RuntimeResponseMapper runtimeResponseMapper,
      CloudMapperDataSource cloudMapperDataSource, DeviceSummaryMapper deviceSummaryMapper,
      DeviceRemoteDataSource deviceRemoteDataSource, FirebaseManager firebaseManager) {
    // All parameter types are distinct, so a reordered constructor fails to compile rather than
    // silently swapping dependencies.
    return new DeviceRuntimeRepository(runtimeCommandMapper, api, runtimeResponseMapper, cloudMapperDataSource, deviceSummaryMapper, deviceRemoteDataSource, firebaseManager);
  }
}
