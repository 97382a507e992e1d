/*
 * Provides DeleteUserWithOwnershipUseCase objects, each wired to an InstallationRepository and a
 * GetInstallationIdForOnlineFirstUseCase. The two providers are captured at construction and stay
 * fixed for the factory's life. Each get resolves them and routes the results through newInstance
 * into the use case constructor. Its dependencies are those of the without-ownership factory plus
 * the installation-id use case.
 */
package com.android.app.usecase.installations.users;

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
public final class DeleteUserWithOwnershipUseCase_Factory implements Factory<DeleteUserWithOwnershipUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider;

  // The providers are stored as given, without null checks, so a missing provider only shows up as
  // an exception when get first runs.
  public DeleteUserWithOwnershipUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.getInstallationIdForOnlineFirstUseCaseProvider = getInstallationIdForOnlineFirstUseCaseProvider;
  }

  @Override
  public DeleteUserWithOwnershipUseCase get() {
    // Unlike the without-ownership factory, this one also resolves the installation-id use case,
    // after the repository. Each call returns a distinct use case object.
    return newInstance(installationRepositoryProvider.get(), getInstallationIdForOnlineFirstUseCaseProvider.get());
  }

  public static DeleteUserWithOwnershipUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider) {
    return new DeleteUserWithOwnershipUseCase_Factory(installationRepositoryProvider, getInstallationIdForOnlineFirstUseCaseProvider);
  }

  public static DeleteUserWithOwnershipUseCase newInstance(
      InstallationRepository installationRepository,
      GetInstallationIdForOnlineFirstUseCase getInstallationIdForOnlineFirstUseCase) {
    return new DeleteUserWithOwnershipUseCase(installationRepository, getInstallationIdForOnlineFirstUseCase);
  }
}
