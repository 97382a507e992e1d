/*
 * Builds RenameDeviceUseCase objects for Dagger's Factory contract. It takes them from two stored
 * providers, one for a DeviceRepository and one for an InstallationRepository. get resolves both
 * providers at call time and hands the results to newInstance, which calls the use case
 * constructor directly. create is a static wrapper around the constructor. Nothing is cached, so
 * every get call returns a new use case.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;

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
public final class RenameDeviceUseCase_Factory implements Factory<RenameDeviceUseCase> {
  // Stored unresolved, so the repository is fetched only when get runs, not when this factory is
  // built.
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  public RenameDeviceUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public RenameDeviceUseCase get() {
    // The device repository is read before the installation repository, matching the parameter
    // order of newInstance and of the constructor it calls.
    return newInstance(deviceRepositoryProvider.get(), installationRepositoryProvider.get());
  }

  public static RenameDeviceUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new RenameDeviceUseCase_Factory(deviceRepositoryProvider, installationRepositoryProvider);
  }

  // Skips the providers entirely, for callers that already hold both repositories.
  public static RenameDeviceUseCase newInstance(DeviceRepository deviceRepository,
      InstallationRepository installationRepository) {
    return new RenameDeviceUseCase(deviceRepository, installationRepository);
  }
}
