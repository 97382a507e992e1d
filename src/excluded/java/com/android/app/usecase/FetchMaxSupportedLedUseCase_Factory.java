/*
 * Creates FetchMaxSupportedLedUseCase objects for Dagger from a device-auth repository provider
 * and a log repository provider, resolved fresh on every get() call and passed to the constructor
 * through newInstance.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FetchMaxSupportedLedUseCase_Factory implements Factory<FetchMaxSupportedLedUseCase> {
  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public FetchMaxSupportedLedUseCase_Factory(
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    // Only stores the providers; nothing is resolved until get().
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public FetchMaxSupportedLedUseCase get() {
    // Asks the device-auth provider before the log provider, and each call returns a new use case
    // object.
    return newInstance(deviceAuthRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static FetchMaxSupportedLedUseCase_Factory create(
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new FetchMaxSupportedLedUseCase_Factory(deviceAuthRepositoryProvider, logRepositoryProvider);
  }

  public static FetchMaxSupportedLedUseCase newInstance(DeviceAuthRepository deviceAuthRepository,
      LogRepository logRepository) {
    // Takes ready repositories, so it builds the use case without any provider.
    return new FetchMaxSupportedLedUseCase(deviceAuthRepository, logRepository);
  }
}
