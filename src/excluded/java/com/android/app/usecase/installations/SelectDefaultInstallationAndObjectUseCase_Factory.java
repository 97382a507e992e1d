/*
 * Supplies SelectDefaultInstallationAndObjectUseCase objects through Dagger's Factory interface
 * from one InstallationRepository provider. get resolves the provider and passes the repository to
 * newInstance, which calls the use case constructor. create simply wraps the constructor. No
 * instance is retained, so each get call yields a separate use case.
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
public final class SelectDefaultInstallationAndObjectUseCase_Factory implements Factory<SelectDefaultInstallationAndObjectUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public SelectDefaultInstallationAndObjectUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public SelectDefaultInstallationAndObjectUseCase get() {
    // The repository is looked up at this point, so a lazily bound provider is not touched until
    // the first get.
    return newInstance(installationRepositoryProvider.get());
  }

  public static SelectDefaultInstallationAndObjectUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new SelectDefaultInstallationAndObjectUseCase_Factory(installationRepositoryProvider);
  }

  public static SelectDefaultInstallationAndObjectUseCase newInstance(
      InstallationRepository installationRepository) {
    // Builds the use case straight from a repository, with no provider involved.
    return new SelectDefaultInstallationAndObjectUseCase(installationRepository);
  }
}
