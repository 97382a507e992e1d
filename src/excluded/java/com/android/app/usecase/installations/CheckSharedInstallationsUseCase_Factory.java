/*
 * Supplies CheckSharedInstallationsUseCase objects. Each is wired to an InstallationRepository
 * taken from the stored provider when get() is called and passed on through newInstance.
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
public final class CheckSharedInstallationsUseCase_Factory implements Factory<CheckSharedInstallationsUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public CheckSharedInstallationsUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public CheckSharedInstallationsUseCase get() {
    // Nothing is cached between calls, so this returns a distinct use case every time, while
    // repository sharing is left to the provider's binding.
    return newInstance(installationRepositoryProvider.get());
  }

  public static CheckSharedInstallationsUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new CheckSharedInstallationsUseCase_Factory(installationRepositoryProvider);
  }

  public static CheckSharedInstallationsUseCase newInstance(
      InstallationRepository installationRepository) {
    // Equivalent to get() without the provider lookup; the caller owns the repository it passes.
    return new CheckSharedInstallationsUseCase(installationRepository);
  }
}
