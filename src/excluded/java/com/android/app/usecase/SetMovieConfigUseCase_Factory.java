/*
 * Creates SetMovieConfigUseCase objects for Dagger from stored device and log repository
 * providers, resolving both on every get() call and constructing through newInstance.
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
public final class SetMovieConfigUseCase_Factory implements Factory<SetMovieConfigUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public SetMovieConfigUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    // Keeps the providers as given; nothing is fetched until get() runs.
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetMovieConfigUseCase get() {
    // Returns a distinct use case per call; the device provider is asked before the log provider.
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static SetMovieConfigUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetMovieConfigUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  public static SetMovieConfigUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    // The device-then-log order must match the constructor's parameters.
    return new SetMovieConfigUseCase(deviceRepository, logRepository);
  }
}
