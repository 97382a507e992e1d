/*
 * Builds RequestAccessToInstallationUseCase objects for Dagger's Factory contract from two stored
 * providers, one for an InstallationRepository and one for a LogRepository. get resolves both at
 * call time and hands them to newInstance, which calls the constructor. create is a static wrapper
 * around the constructor. A new use case is built on every get call.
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
public final class RequestAccessToInstallationUseCase_Factory implements Factory<RequestAccessToInstallationUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // Both providers are kept as given; a null one surfaces only when get dereferences it.
  public RequestAccessToInstallationUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public RequestAccessToInstallationUseCase get() {
    // The arguments follow the order newInstance declares: installation repository first, log
    // repository second.
    return newInstance(installationRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static RequestAccessToInstallationUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new RequestAccessToInstallationUseCase_Factory(installationRepositoryProvider, logRepositoryProvider);
  }

  public static RequestAccessToInstallationUseCase newInstance(
      InstallationRepository installationRepository, LogRepository logRepository) {
    // Usable without providers when both repositories are already at hand.
    return new RequestAccessToInstallationUseCase(installationRepository, logRepository);
  }
}
