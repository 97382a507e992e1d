/*
 * Creates InviteUserToInstallationUseCase objects for Dagger from an installation repository
 * provider, a GetInstallationIdForOnlineFirstUseCase provider and a log repository provider. One
 * dependency is itself a use case, which GetInstallationIdForOnlineFirstUseCase_Factory can build
 * from an InstallationRepository. get() resolves the three providers, and newInstance() passes the
 * results to the constructor in that order.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;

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
public final class InviteUserToInstallationUseCase_Factory implements Factory<InviteUserToInstallationUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  // This field provides another use case. When that binding is unscoped, each get() here also
  // creates a new GetInstallationIdForOnlineFirstUseCase.
  private final Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public InviteUserToInstallationUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.getInstallationIdForOnlineFirstUseCaseProvider = getInstallationIdForOnlineFirstUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public InviteUserToInstallationUseCase get() {
    // Resolution order is installation repository, then the nested use case, then log repository.
    // An exception from any provider aborts before construction.
    return newInstance(installationRepositoryProvider.get(), getInstallationIdForOnlineFirstUseCaseProvider.get(), logRepositoryProvider.get());
  }

  public static InviteUserToInstallationUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new InviteUserToInstallationUseCase_Factory(installationRepositoryProvider, getInstallationIdForOnlineFirstUseCaseProvider, logRepositoryProvider);
  }

  // Accepts a ready nested use case, so callers can build the invite use case without any
  // providers.
  public static InviteUserToInstallationUseCase newInstance(
      InstallationRepository installationRepository,
      GetInstallationIdForOnlineFirstUseCase getInstallationIdForOnlineFirstUseCase,
      LogRepository logRepository) {
    return new InviteUserToInstallationUseCase(installationRepository, getInstallationIdForOnlineFirstUseCase, logRepository);
  }
}
