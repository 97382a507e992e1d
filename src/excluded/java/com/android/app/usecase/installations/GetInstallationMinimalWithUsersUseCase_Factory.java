/*
 * Wires GetInstallationMinimalWithUsersUseCase into Dagger's graph using one
 * InstallationRepository provider. Dagger calls create() to obtain the factory and get() for each
 * injection. get() resolves the repository and passes it through newInstance() to the constructor.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope or qualifier is recorded, so injections are not shared and each one goes through get().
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
public final class GetInstallationMinimalWithUsersUseCase_Factory implements Factory<GetInstallationMinimalWithUsersUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetInstallationMinimalWithUsersUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetInstallationMinimalWithUsersUseCase get() {
    return newInstance(installationRepositoryProvider.get());
  }

  public static GetInstallationMinimalWithUsersUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetInstallationMinimalWithUsersUseCase_Factory(installationRepositoryProvider);
  }

  // Static and provider-free, so a caller holding a repository can build the use case directly.
  public static GetInstallationMinimalWithUsersUseCase newInstance(
      InstallationRepository installationRepository) {
    return new GetInstallationMinimalWithUsersUseCase(installationRepository);
  }
}
