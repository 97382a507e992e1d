/*
 * Builds DeviceAuthRepositoryImpl objects for Dagger from a CoroutineScope provider and a
 * DeviceAuthDataSource provider. get() reads both providers and passes the results to newInstance,
 * which invokes the repository constructor.
 */
package com.brilalia.com.data.repository;

import com.brilalia.com.data.datasource.DeviceAuthDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
public final class DeviceAuthRepositoryImpl_Factory implements Factory<DeviceAuthRepositoryImpl> {
  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<DeviceAuthDataSource> dataSourceProvider;

  public DeviceAuthRepositoryImpl_Factory(Provider<CoroutineScope> externalScopeProvider,
      Provider<DeviceAuthDataSource> dataSourceProvider) {
    this.externalScopeProvider = externalScopeProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DeviceAuthRepositoryImpl get() {
    // The scope is not created here but taken from its provider on each call, ahead of the data
    // source, and each call returns a new repository.
    return newInstance(externalScopeProvider.get(), dataSourceProvider.get());
  }

  public static DeviceAuthRepositoryImpl_Factory create(
      Provider<CoroutineScope> externalScopeProvider,
      Provider<DeviceAuthDataSource> dataSourceProvider) {
    return new DeviceAuthRepositoryImpl_Factory(externalScopeProvider, dataSourceProvider);
  }

  public static DeviceAuthRepositoryImpl newInstance(CoroutineScope externalScope,
      DeviceAuthDataSource dataSource) {
    return new DeviceAuthRepositoryImpl(externalScope, dataSource);
  }
}
