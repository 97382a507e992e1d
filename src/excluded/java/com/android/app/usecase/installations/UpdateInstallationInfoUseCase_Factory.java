/*
 * Produces UpdateInstallationInfoUseCase objects through Dagger's Factory interface from two
 * providers, one for an InstallationRepository and one for a LogRepository. get resolves both at
 * call time and passes them to newInstance, which calls the use case constructor. create wraps the
 * constructor for static use. Every get call builds a fresh use case.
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
public final class UpdateInstallationInfoUseCase_Factory implements Factory<UpdateInstallationInfoUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // The providers are stored unchecked; a null provider only fails once get calls it.
  public UpdateInstallationInfoUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public UpdateInstallationInfoUseCase get() {
    // The argument order, installation repository then log repository, must match newInstance,
    // since it forwards them positionally to the constructor.
    return newInstance(installationRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static UpdateInstallationInfoUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new UpdateInstallationInfoUseCase_Factory(installationRepositoryProvider, logRepositoryProvider);
  }

  public static UpdateInstallationInfoUseCase newInstance(
      InstallationRepository installationRepository, LogRepository logRepository) {
    // Direct construction path for callers that already have both repositories.
    return new UpdateInstallationInfoUseCase(installationRepository, logRepository);
  }
}
