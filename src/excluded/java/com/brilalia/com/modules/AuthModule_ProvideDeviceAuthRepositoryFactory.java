/*
 * Supplies a DeviceAuthRepository from a CoroutineScope and a DeviceAuthDataSource, both fetched
 * on each get() and passed to AuthModule.INSTANCE.provideDeviceAuthRepository. Its data source
 * comes from the device data source factory, which needs six inputs of its own, so one get() here
 * can set off that whole chain of provider calls.
 */
package com.brilalia.com.modules;

import com.brilalia.com.data.datasource.DeviceAuthDataSource;
import com.brilalia.com.domain.repository.DeviceAuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
public final class AuthModule_ProvideDeviceAuthRepositoryFactory implements Factory<DeviceAuthRepository> {
  /**
   * The scope comes from outside, and this class neither creates nor cancels it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  public AuthModule_ProvideDeviceAuthRepositoryFactory(Provider<CoroutineScope> scopeProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider) {
    this.scopeProvider = scopeProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
  }

  @Override
  public DeviceAuthRepository get() {
    // The scope is requested before the data source, following Java's left-to-right argument
    // order.
    return provideDeviceAuthRepository(scopeProvider.get(), deviceAuthDataSourceProvider.get());
  }

  public static AuthModule_ProvideDeviceAuthRepositoryFactory create(
      Provider<CoroutineScope> scopeProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider) {
    return new AuthModule_ProvideDeviceAuthRepositoryFactory(scopeProvider, deviceAuthDataSourceProvider);
  }

  public static DeviceAuthRepository provideDeviceAuthRepository(CoroutineScope scope,
      DeviceAuthDataSource deviceAuthDataSource) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideDeviceAuthRepository(scope, deviceAuthDataSource));
  }
}
