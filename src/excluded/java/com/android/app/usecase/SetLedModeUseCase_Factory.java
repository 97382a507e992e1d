/*
 * Builds SetLedModeUseCase objects for Dagger from providers of a DeviceRepository and a
 * LogRepository. get reads both providers, repository first, and passes them to newInstance, which
 * constructs a new use case. create and the constructor only store the providers.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;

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
    "rawtypes"
})
public final class SetLedModeUseCase_Factory implements Factory<SetLedModeUseCase> {
  // Read on every get call rather than once, so the factory holds no repository between builds.
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public SetLedModeUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetLedModeUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  // Gives the same result as the public constructor and adds no checks or caching.
  public static SetLedModeUseCase_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetLedModeUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  public static SetLedModeUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new SetLedModeUseCase(deviceRepository, logRepository);
  }
}
