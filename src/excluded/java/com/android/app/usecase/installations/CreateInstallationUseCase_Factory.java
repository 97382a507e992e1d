/*
 * Creates CreateInstallationUseCase objects backed by an InstallationRepository, a UserRepository
 * and a LogRepository. The constructor keeps one provider per dependency. get() resolves them in
 * that order, and newInstance calls the use case constructor with the three values, so every get()
 * yields a separate object.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateInstallationUseCase_Factory implements Factory<CreateInstallationUseCase> {
  /**
   * Held as a provider rather than a repository, so the lookup is deferred until get().
   */
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public CreateInstallationUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CreateInstallationUseCase get() {
    // The providers are read only here, so building the factory itself does not require the
    // repositories to exist yet.
    return newInstance(installationRepositoryProvider.get(), userRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static CreateInstallationUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new CreateInstallationUseCase_Factory(installationRepositoryProvider, userRepositoryProvider, logRepositoryProvider);
  }

  public static CreateInstallationUseCase newInstance(
      InstallationRepository installationRepository, UserRepository userRepository,
      LogRepository logRepository) {
    // The argument order, installation repository first and log repository last, mirrors the use
    // case constructor.
    return new CreateInstallationUseCase(installationRepository, userRepository, logRepository);
  }
}
