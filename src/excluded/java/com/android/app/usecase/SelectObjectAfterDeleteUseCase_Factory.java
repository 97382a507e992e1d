/*
 * Builds SelectObjectAfterDeleteUseCase objects for Dagger from an installation repository
 * provider and a user repository provider. The providers are stored at construction and resolved
 * only inside get(), which passes the results to newInstance and from there to the use case
 * constructor.
 */
package com.android.app.usecase;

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
public final class SelectObjectAfterDeleteUseCase_Factory implements Factory<SelectObjectAfterDeleteUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SelectObjectAfterDeleteUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SelectObjectAfterDeleteUseCase get() {
    // The installation provider is resolved before the user provider; an exception from either
    // means no use case is built.
    return newInstance(installationRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static SelectObjectAfterDeleteUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SelectObjectAfterDeleteUseCase_Factory(installationRepositoryProvider, userRepositoryProvider);
  }

  public static SelectObjectAfterDeleteUseCase newInstance(
      InstallationRepository installationRepository, UserRepository userRepository) {
    // Accepts already resolved repositories, so it needs no provider at all.
    return new SelectObjectAfterDeleteUseCase(installationRepository, userRepository);
  }
}
