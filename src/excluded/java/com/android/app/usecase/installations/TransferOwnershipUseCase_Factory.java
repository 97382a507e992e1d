/*
 * Builds TransferOwnershipUseCase objects for Dagger's Factory contract. It combines an
 * InstallationRepository with another use case, GetInstallationIdForOnlineFirstUseCase, each taken
 * from its own stored provider. get resolves both providers on every call and hands the results to
 * newInstance, which calls the constructor. create is a static wrapper around the constructor.
 * Nothing is cached here, so each get returns a new TransferOwnershipUseCase.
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
public final class TransferOwnershipUseCase_Factory implements Factory<TransferOwnershipUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  // The dependency is a use case rather than a repository, but it is injected through a provider
  // in the same way.
  private final Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider;

  public TransferOwnershipUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.getInstallationIdForOnlineFirstUseCaseProvider = getInstallationIdForOnlineFirstUseCaseProvider;
  }

  @Override
  public TransferOwnershipUseCase get() {
    // Both providers are resolved per call, repository first, in the order newInstance and the
    // constructor expect.
    return newInstance(installationRepositoryProvider.get(), getInstallationIdForOnlineFirstUseCaseProvider.get());
  }

  public static TransferOwnershipUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider) {
    return new TransferOwnershipUseCase_Factory(installationRepositoryProvider, getInstallationIdForOnlineFirstUseCaseProvider);
  }

  public static TransferOwnershipUseCase newInstance(InstallationRepository installationRepository,
      GetInstallationIdForOnlineFirstUseCase getInstallationIdForOnlineFirstUseCase) {
    // Lets callers that already hold both dependencies build the use case without providers.
    return new TransferOwnershipUseCase(installationRepository, getInstallationIdForOnlineFirstUseCase);
  }
}
