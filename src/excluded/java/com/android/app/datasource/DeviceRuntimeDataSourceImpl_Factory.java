/*
 * Supplies DeviceRuntimeDataSourceImpl objects wired to a RuntimeControlApi, three mappers and a
 * FirebaseManager. get resolves the five providers in constructor order and passes them to
 * newInstance. create only stores the providers, so nothing is built until get is called.
 * newInstance is public and static, so the constructor can also be called with ready values,
 * bypassing the providers.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.RuntimeControlApi;
import com.android.app.datasource.api.mapper.DeviceSummaryMapper;
import com.android.app.datasource.api.mapper.RuntimeCommandMapper;
import com.android.app.datasource.api.mapper.RuntimeResponseMapper;
import com.android.app.manager.FirebaseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is metadata for the component, and this class adds no caching. Every get call
 * therefore builds a new instance and asks each provider again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceRuntimeDataSourceImpl_Factory implements Factory<DeviceRuntimeDataSourceImpl> {
  // Held as providers instead of values, so each dependency is requested only when get runs, not
  // when the factory is made.
  private final Provider<RuntimeControlApi> apiProvider;

  private final Provider<DeviceSummaryMapper> deviceSummaryMapperProvider;

  private final Provider<RuntimeCommandMapper> runtimeCommandMapperProvider;

  private final Provider<RuntimeResponseMapper> runtimeResponseMapperProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  public DeviceRuntimeDataSourceImpl_Factory(Provider<RuntimeControlApi> apiProvider,
      Provider<DeviceSummaryMapper> deviceSummaryMapperProvider,
      Provider<RuntimeCommandMapper> runtimeCommandMapperProvider,
      Provider<RuntimeResponseMapper> runtimeResponseMapperProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    this.apiProvider = apiProvider;
    this.deviceSummaryMapperProvider = deviceSummaryMapperProvider;
    this.runtimeCommandMapperProvider = runtimeCommandMapperProvider;
    this.runtimeResponseMapperProvider = runtimeResponseMapperProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public DeviceRuntimeDataSourceImpl get() {
    // Arguments are evaluated left to right. If one provider throws, the ones after it are not
    // called and no instance is returned.
    return newInstance(apiProvider.get(), deviceSummaryMapperProvider.get(), runtimeCommandMapperProvider.get(), runtimeResponseMapperProvider.get(), firebaseManagerProvider.get());
  }

  public static DeviceRuntimeDataSourceImpl_Factory create(Provider<RuntimeControlApi> apiProvider,
      Provider<DeviceSummaryMapper> deviceSummaryMapperProvider,
      Provider<RuntimeCommandMapper> runtimeCommandMapperProvider,
      Provider<RuntimeResponseMapper> runtimeResponseMapperProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new DeviceRuntimeDataSourceImpl_Factory(apiProvider, deviceSummaryMapperProvider, runtimeCommandMapperProvider, runtimeResponseMapperProvider, firebaseManagerProvider);
  }

  // Parameter order mirrors the constructor, so any change to the constructor's signature must be
  // matched here and in get.
  public static DeviceRuntimeDataSourceImpl newInstance(RuntimeControlApi api,
      DeviceSummaryMapper deviceSummaryMapper, RuntimeCommandMapper runtimeCommandMapper,
      RuntimeResponseMapper runtimeResponseMapper, FirebaseManager firebaseManager) {
    return new DeviceRuntimeDataSourceImpl(api, deviceSummaryMapper, runtimeCommandMapper, runtimeResponseMapper, firebaseManager);
  }
}
