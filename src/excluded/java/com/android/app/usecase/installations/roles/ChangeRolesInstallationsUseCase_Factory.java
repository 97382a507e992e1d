/*
 * Assembles ChangeRolesInstallationsUseCase objects for the dependency graph. It needs an
 * InstallationRepository and a GetInstallationIdForOnlineFirstUseCase, each behind a provider, so
 * neither is resolved until get runs. get pulls the repository, then the use case, and hands them
 * to newInstance, which invokes the constructor. create only wraps the constructor of this
 * factory.
 */
package com.android.app.usecase.installations.roles;

import com.android.app.repository.InstallationRepository;
import com.android.app.usecase.installations.GetInstallationIdForOnlineFirstUseCase;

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
public final class ChangeRolesInstallationsUseCase_Factory implements Factory<ChangeRolesInstallationsUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  // The same dependency type also appears in the factories for changing objects and for deleting a
  // user with ownership.
  private final Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider;

  public ChangeRolesInstallationsUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.getInstallationIdForOnlineFirstUseCaseProvider = getInstallationIdForOnlineFirstUseCaseProvider;
  }

  @Override
  public ChangeRolesInstallationsUseCase get() {
    // The argument order matches newInstance and the constructor: repository first, then the
    // installation-id use case. An exception from either provider stops construction before the
    // use case exists.
    return newInstance(installationRepositoryProvider.get(), getInstallationIdForOnlineFirstUseCaseProvider.get());
  }

  public static ChangeRolesInstallationsUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider) {
    return new ChangeRolesInstallationsUseCase_Factory(installationRepositoryProvider, getInstallationIdForOnlineFirstUseCaseProvider);
  }

  public static ChangeRolesInstallationsUseCase newInstance(
      InstallationRepository installationRepository,
      GetInstallationIdForOnlineFirstUseCase getInstallationIdForOnlineFirstUseCase) {
    return new ChangeRolesInstallationsUseCase(installationRepository, getInstallationIdForOnlineFirstUseCase);
  }
}
