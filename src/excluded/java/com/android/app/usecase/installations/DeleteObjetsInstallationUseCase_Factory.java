/*
 * Builds DeleteObjetsInstallationUseCase objects for Dagger's dependency graph from a single
 * InstallationRepository provider. The graph calls create() once to wrap the provider, then calls
 * get() whenever a use case is needed. get() pulls a repository from the provider and hands it to
 * newInstance(), which calls the constructor directly.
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
public final class DeleteObjetsInstallationUseCase_Factory implements Factory<DeleteObjetsInstallationUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public DeleteObjetsInstallationUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  // Each call resolves the provider again and builds a new use case, so two calls return two
  // distinct objects.
  @Override
  public DeleteObjetsInstallationUseCase get() {
    return newInstance(installationRepositoryProvider.get());
  }

  public static DeleteObjetsInstallationUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new DeleteObjetsInstallationUseCase_Factory(installationRepositoryProvider);
  }

  public static DeleteObjetsInstallationUseCase newInstance(
      InstallationRepository installationRepository) {
    return new DeleteObjetsInstallationUseCase(installationRepository);
  }
}
