/*
 * Builds GetInstallationOwnerUseCase instances for Dagger from a provider of
 * InstallationRepository. The provider stays unresolved until get(), which fetches one repository
 * and constructs the use case via newInstance().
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetInstallationOwnerUseCase_Factory implements Factory<GetInstallationOwnerUseCase> {
  // Final and set once in the constructor. The factory holds no other state, so it can serve any
  // number of get() calls.
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetInstallationOwnerUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetInstallationOwnerUseCase get() {
    return newInstance(installationRepositoryProvider.get());
  }

  public static GetInstallationOwnerUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetInstallationOwnerUseCase_Factory(installationRepositoryProvider);
  }

  // Plain constructor call with no checks on the repository argument.
  public static GetInstallationOwnerUseCase newInstance(
      InstallationRepository installationRepository) {
    return new GetInstallationOwnerUseCase(installationRepository);
  }
}
