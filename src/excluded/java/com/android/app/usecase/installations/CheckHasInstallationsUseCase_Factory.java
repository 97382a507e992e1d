/*
 * Factory for CheckHasInstallationsUseCase: it keeps an InstallationRepository provider, resolves
 * it in get() and builds the use case through newInstance.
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
public final class CheckHasInstallationsUseCase_Factory implements Factory<CheckHasInstallationsUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public CheckHasInstallationsUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public CheckHasInstallationsUseCase get() {
    // Each call constructs a new use case; the repository it receives is whatever the provider
    // returns at this moment.
    return newInstance(installationRepositoryProvider.get());
  }

  public static CheckHasInstallationsUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new CheckHasInstallationsUseCase_Factory(installationRepositoryProvider);
  }

  public static CheckHasInstallationsUseCase newInstance(
      InstallationRepository installationRepository) {
    // Takes a ready repository, so tests or manual wiring can create the use case without Dagger.
    return new CheckHasInstallationsUseCase(installationRepository);
  }
}
