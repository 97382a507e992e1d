/*
 * Supplies RenameInstallationsUseCase objects through Dagger's Factory interface from a single
 * stored InstallationRepository provider. get reads the provider and passes the result to
 * newInstance, which calls the constructor. create only wraps the constructor. Each get call
 * returns a fresh use case, since this class keeps no instance.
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
public final class RenameInstallationsUseCase_Factory implements Factory<RenameInstallationsUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public RenameInstallationsUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    // The provider is stored without a null check, so a null provider fails with a
    // NullPointerException only when get is first called.
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public RenameInstallationsUseCase get() {
    // The provider is asked again on every call, so whether the repository is shared depends on
    // how that provider is bound.
    return newInstance(installationRepositoryProvider.get());
  }

  public static RenameInstallationsUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new RenameInstallationsUseCase_Factory(installationRepositoryProvider);
  }

  public static RenameInstallationsUseCase newInstance(
      InstallationRepository installationRepository) {
    return new RenameInstallationsUseCase(installationRepository);
  }
}
