/*
 * Creates CleanUpNotConfiguredDeviceUseCase objects from a device repository provider and a log
 * repository provider. Both providers are kept from construction or create. Each get resolves them
 * in that order and passes the results through newInstance to the use case constructor.
 */
package com.android.app.usecase.onboarding;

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
public final class CleanUpNotConfiguredDeviceUseCase_Factory implements Factory<CleanUpNotConfiguredDeviceUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public CleanUpNotConfiguredDeviceUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CleanUpNotConfiguredDeviceUseCase get() {
    // The device repository is fetched before the log repository, matching the constructor's
    // parameter order, and a new use case is built per call.
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static CleanUpNotConfiguredDeviceUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new CleanUpNotConfiguredDeviceUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Takes already-resolved dependencies, so code holding the two repositories can build the use
   * case without going through providers.
   */
  public static CleanUpNotConfiguredDeviceUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new CleanUpNotConfiguredDeviceUseCase(deviceRepository, logRepository);
  }
}
