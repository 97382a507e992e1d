/*
 * Builds MoveInstallationObjectUseCase objects for Dagger from two providers, for the installation
 * and log repositories. create() or the constructor keeps the providers unresolved. get() resolves
 * both and passes them through newInstance() to the constructor, installation repository first.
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
public final class MoveInstallationObjectUseCase_Factory implements Factory<MoveInstallationObjectUseCase> {
  // Both fields are set once in the constructor and are the factory's only state.
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public MoveInstallationObjectUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public MoveInstallationObjectUseCase get() {
    // Each call resolves both providers again and returns a new use case, as the factory keeps no
    // instance.
    return newInstance(installationRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static MoveInstallationObjectUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new MoveInstallationObjectUseCase_Factory(installationRepositoryProvider, logRepositoryProvider);
  }

  // Direct constructor call taking ready repositories in constructor order.
  public static MoveInstallationObjectUseCase newInstance(
      InstallationRepository installationRepository, LogRepository logRepository) {
    return new MoveInstallationObjectUseCase(installationRepository, logRepository);
  }
}
