/*
 * Builds GetSelectedInstallationMinimalUseCase objects for Dagger from two providers, one for
 * UserRepository and one for InstallationRepository. The providers are stored as given and
 * resolved only in get(). get() passes the two repositories to newInstance() and on to the
 * constructor, user first.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;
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
public final class GetSelectedInstallationMinimalUseCase_Factory implements Factory<GetSelectedInstallationMinimalUseCase> {
  // Both provider fields are final and set once, and the factory carries no other state.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetSelectedInstallationMinimalUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetSelectedInstallationMinimalUseCase get() {
    // The user provider is resolved before the installation provider, and each call builds a new
    // use case.
    return newInstance(userRepositoryProvider.get(), installationRepositoryProvider.get());
  }

  public static GetSelectedInstallationMinimalUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetSelectedInstallationMinimalUseCase_Factory(userRepositoryProvider, installationRepositoryProvider);
  }

  // Direct construction from two ready repositories, bypassing the providers.
  public static GetSelectedInstallationMinimalUseCase newInstance(UserRepository userRepository,
      InstallationRepository installationRepository) {
    return new GetSelectedInstallationMinimalUseCase(userRepository, installationRepository);
  }
}
