/*
 * Builds GetDeviceIdentificationInstallationUseCase objects for the dependency graph from four
 * repository providers. The providers are passed to create or to the constructor, and the factory
 * keeps them. Each get call pulls one DeviceRepository, InstallationRepository,
 * DeviceCloudRepository and LogRepository and passes them to newInstance, which calls the use case
 * constructor. newInstance can also be called on its own when the four repositories are already at
 * hand. The factory holds no other state, so get can be called any number of times.
 */
package com.android.app.usecase.installations.devices.store;

import com.android.app.repository.DeviceCloudRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata mean this binding has no scope and its dependencies carry
 * no qualifier, so nothing in this factory caches the object it builds.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetDeviceIdentificationInstallationUseCase_Factory implements Factory<GetDeviceIdentificationInstallationUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<DeviceCloudRepository> deviceCloudRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetDeviceIdentificationInstallationUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeviceCloudRepository> deviceCloudRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.deviceCloudRepositoryProvider = deviceCloudRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetDeviceIdentificationInstallationUseCase get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order.
    // Each call builds a new use case, but whether the repositories are new each time depends on
    // the providers.
    return newInstance(deviceRepositoryProvider.get(), installationRepositoryProvider.get(), deviceCloudRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetDeviceIdentificationInstallationUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeviceCloudRepository> deviceCloudRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetDeviceIdentificationInstallationUseCase_Factory(deviceRepositoryProvider, installationRepositoryProvider, deviceCloudRepositoryProvider, logRepositoryProvider);
  }

  public static GetDeviceIdentificationInstallationUseCase newInstance(
      DeviceRepository deviceRepository, InstallationRepository installationRepository,
      DeviceCloudRepository deviceCloudRepository, LogRepository logRepository) {
    return new GetDeviceIdentificationInstallationUseCase(deviceRepository, installationRepository, deviceCloudRepository, logRepository);
  }
}
