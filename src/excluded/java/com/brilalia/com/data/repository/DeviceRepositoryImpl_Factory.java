/*
 * Builds DeviceRepositoryImpl objects for Dagger from a DeviceDataSource provider and a provider
 * of the DeviceAuthRepository interface. get() resolves both and hands them to newInstance, which
 * calls the repository constructor.
 */
package com.brilalia.com.data.repository;

import com.brilalia.com.data.datasource.DeviceDataSource;
import com.brilalia.com.domain.repository.DeviceAuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeviceRepositoryImpl_Factory implements Factory<DeviceRepositoryImpl> {
  private final Provider<DeviceDataSource> dataSourceProvider;

  /**
   * Typed by the domain interface rather than an implementation class, so the repository receives
   * whichever DeviceAuthRepository binding the graph supplies.
   */
  private final Provider<DeviceAuthRepository> authRepositoryProvider;

  public DeviceRepositoryImpl_Factory(Provider<DeviceDataSource> dataSourceProvider,
      Provider<DeviceAuthRepository> authRepositoryProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public DeviceRepositoryImpl get() {
    // A new repository is built on every call.
    return newInstance(dataSourceProvider.get(), authRepositoryProvider.get());
  }

  public static DeviceRepositoryImpl_Factory create(Provider<DeviceDataSource> dataSourceProvider,
      Provider<DeviceAuthRepository> authRepositoryProvider) {
    return new DeviceRepositoryImpl_Factory(dataSourceProvider, authRepositoryProvider);
  }

  public static DeviceRepositoryImpl newInstance(DeviceDataSource dataSource,
      DeviceAuthRepository authRepository) {
    return new DeviceRepositoryImpl(dataSource, authRepository);
  }
}
