/*
 * Creates GetDevicesWithFirmwarePermissionUseCase objects for Dagger from four repository
 * providers: installation, user, device and log. create() or the constructor stores the providers
 * without resolving them. get() resolves all four in turn and passes the results to newInstance(),
 * which forwards them to the use case constructor in the same order. All four providers must be
 * non-null before get() runs, since each one is dereferenced there.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.UserRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetDevicesWithFirmwarePermissionUseCase_Factory implements Factory<GetDevicesWithFirmwarePermissionUseCase> {
  // The four provider fields keep the constructor's parameter order, which get() and newInstance()
  // follow when forwarding arguments.
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetDevicesWithFirmwarePermissionUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetDevicesWithFirmwarePermissionUseCase get() {
    // Resolution order is installation, user, device, then log. With unscoped bindings, two calls
    // to get() build two use cases and may pull two of each repository.
    return newInstance(installationRepositoryProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetDevicesWithFirmwarePermissionUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetDevicesWithFirmwarePermissionUseCase_Factory(installationRepositoryProvider, userRepositoryProvider, deviceRepositoryProvider, logRepositoryProvider);
  }

  // Takes already-built repositories and bypasses the providers entirely.
  public static GetDevicesWithFirmwarePermissionUseCase newInstance(
      InstallationRepository installationRepository, UserRepository userRepository,
      DeviceRepository deviceRepository, LogRepository logRepository) {
    return new GetDevicesWithFirmwarePermissionUseCase(installationRepository, userRepository, deviceRepository, logRepository);
  }
}
