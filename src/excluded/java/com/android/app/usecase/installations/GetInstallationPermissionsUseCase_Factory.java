/*
 * Provides GetInstallationPermissionsUseCase objects to Dagger from three providers: the user,
 * installation and log repositories. The providers are stored as given by create() or the
 * constructor and resolved only inside get(). get() hands the three results to newInstance() for
 * the constructor call. The user provider comes first here, unlike factories in this package whose
 * use cases take the installation repository first, so argument order must follow this class's own
 * constructor.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetInstallationPermissionsUseCase_Factory implements Factory<GetInstallationPermissionsUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetInstallationPermissionsUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetInstallationPermissionsUseCase get() {
    // Resolves user, then installation, then log. Each call makes a new use case, since nothing is
    // cached in the factory.
    return newInstance(userRepositoryProvider.get(), installationRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetInstallationPermissionsUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetInstallationPermissionsUseCase_Factory(userRepositoryProvider, installationRepositoryProvider, logRepositoryProvider);
  }

  // Parameter order mirrors the use case constructor: user, installation, log.
  public static GetInstallationPermissionsUseCase newInstance(UserRepository userRepository,
      InstallationRepository installationRepository, LogRepository logRepository) {
    return new GetInstallationPermissionsUseCase(userRepository, installationRepository, logRepository);
  }
}
