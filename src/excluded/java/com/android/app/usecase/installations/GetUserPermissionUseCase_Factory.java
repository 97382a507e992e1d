/*
 * Supplies GetUserPermissionUseCase to Dagger, built from user and installation repository
 * providers. create() or the constructor stores the providers. get() resolves them and calls
 * newInstance(), which constructs the use case with the user repository first and the installation
 * repository second.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * With no scope metadata, Dagger does not share instances of this use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetUserPermissionUseCase_Factory implements Factory<GetUserPermissionUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetUserPermissionUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetUserPermissionUseCase get() {
    // Nothing is cached, so a second call resolves both providers again and returns a distinct use
    // case.
    return newInstance(userRepositoryProvider.get(), installationRepositoryProvider.get());
  }

  public static GetUserPermissionUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetUserPermissionUseCase_Factory(userRepositoryProvider, installationRepositoryProvider);
  }

  // Argument order must match the use case constructor: user, then installation.
  public static GetUserPermissionUseCase newInstance(UserRepository userRepository,
      InstallationRepository installationRepository) {
    return new GetUserPermissionUseCase(userRepository, installationRepository);
  }
}
