/*
 * Creates GetInstallationsMinimalUseCase objects for Dagger from a single InstallationRepository
 * provider. The provider is captured at creation and resolved on each get(), and newInstance()
 * passes the result to the constructor.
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
public final class GetInstallationsMinimalUseCase_Factory implements Factory<GetInstallationsMinimalUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetInstallationsMinimalUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  // Two calls produce two separate use cases. Whether they share one repository depends on how
  // that provider is scoped.
  @Override
  public GetInstallationsMinimalUseCase get() {
    return newInstance(installationRepositoryProvider.get());
  }

  public static GetInstallationsMinimalUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetInstallationsMinimalUseCase_Factory(installationRepositoryProvider);
  }

  // Lets callers skip providers and construct the use case from an existing repository.
  public static GetInstallationsMinimalUseCase newInstance(
      InstallationRepository installationRepository) {
    return new GetInstallationsMinimalUseCase(installationRepository);
  }
}
