/*
 * Dagger factory that makes AcceptOrDenySharedInstallationUseCase objects from an
 * InstallationRepository provider. get() resolves the provider and forwards the repository through
 * newInstance to the constructor.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AcceptOrDenySharedInstallationUseCase_Factory implements Factory<AcceptOrDenySharedInstallationUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public AcceptOrDenySharedInstallationUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public AcceptOrDenySharedInstallationUseCase get() {
    // The repository is looked up on every call, so whether the produced use cases share it is
    // decided by the provider, not by this factory.
    return newInstance(installationRepositoryProvider.get());
  }

  public static AcceptOrDenySharedInstallationUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new AcceptOrDenySharedInstallationUseCase_Factory(installationRepositoryProvider);
  }

  public static AcceptOrDenySharedInstallationUseCase newInstance(
      InstallationRepository installationRepository) {
    // Callable without a factory when the repository is already at hand.
    return new AcceptOrDenySharedInstallationUseCase(installationRepository);
  }
}
