/*
 * Builds CheckFirmwareUseCase objects for Dagger from five providers: the device, device auth,
 * firmware version and log repositories, plus an IsPlusFirmwareUpdateDeniedUseCase. The providers
 * are stored at construction and read only when get is called, so each dependency is resolved per
 * request. get and the static newInstance share one path into the use case constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.FirmwareVersionRepository;
import com.android.app.repository.LogRepository;
import com.android.app.usecase.group.IsPlusFirmwareUpdateDeniedUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckFirmwareUseCase_Factory implements Factory<CheckFirmwareUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<FirmwareVersionRepository> versionRepositoryProvider;

  private final Provider<IsPlusFirmwareUpdateDeniedUseCase> isPlusFirmwareUpdateDeniedUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so a provider that cannot yet supply its
   * value does not fail at this point.
   */
  public CheckFirmwareUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<FirmwareVersionRepository> versionRepositoryProvider,
      Provider<IsPlusFirmwareUpdateDeniedUseCase> isPlusFirmwareUpdateDeniedUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.versionRepositoryProvider = versionRepositoryProvider;
    this.isPlusFirmwareUpdateDeniedUseCaseProvider = isPlusFirmwareUpdateDeniedUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CheckFirmwareUseCase get() {
    // Calls each provider once, left to right, and hands the five results to newInstance. Every
    // call yields a new use case, but whether the dependencies are shared depends on the
    // providers.
    return newInstance(deviceRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), versionRepositoryProvider.get(), isPlusFirmwareUpdateDeniedUseCaseProvider.get(), logRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static CheckFirmwareUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<FirmwareVersionRepository> versionRepositoryProvider,
      Provider<IsPlusFirmwareUpdateDeniedUseCase> isPlusFirmwareUpdateDeniedUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new CheckFirmwareUseCase_Factory(deviceRepositoryProvider, deviceAuthRepositoryProvider, versionRepositoryProvider, isPlusFirmwareUpdateDeniedUseCaseProvider, logRepositoryProvider);
  }

  /**
   * The argument order must match the CheckFirmwareUseCase constructor, because the values are
   * forwarded by position.
   */
  public static CheckFirmwareUseCase newInstance(DeviceRepository deviceRepository,
      DeviceAuthRepository deviceAuthRepository, FirmwareVersionRepository versionRepository,
      IsPlusFirmwareUpdateDeniedUseCase isPlusFirmwareUpdateDeniedUseCase,
      LogRepository logRepository) {
    return new CheckFirmwareUseCase(deviceRepository, deviceAuthRepository, versionRepository, isPlusFirmwareUpdateDeniedUseCase, logRepository);
  }
}
