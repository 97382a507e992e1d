/*
 * Supplies GetDeviceUseCase objects through Dagger's Factory interface from a single
 * InstallationRepository provider. get resolves the provider and forwards the repository to
 * newInstance, which calls the constructor. create is a static wrapper around the constructor.
 * Each get call returns a new use case, since nothing is cached.
 */
package com.android.app.usecase.installations.devices;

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
public final class GetDeviceUseCase_Factory implements Factory<GetDeviceUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetDeviceUseCase_Factory(Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetDeviceUseCase get() {
    // Resolved on each call, so repeated get calls may or may not share a repository, depending on
    // the provider.
    return newInstance(installationRepositoryProvider.get());
  }

  public static GetDeviceUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetDeviceUseCase_Factory(installationRepositoryProvider);
  }

  public static GetDeviceUseCase newInstance(InstallationRepository installationRepository) {
    // Needs no provider; the repository is passed straight through.
    return new GetDeviceUseCase(installationRepository);
  }
}
