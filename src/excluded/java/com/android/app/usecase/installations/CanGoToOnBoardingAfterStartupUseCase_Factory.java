/*
 * Provides CanGoToOnBoardingAfterStartupUseCase objects, each built from a UserRepository and an
 * InstallationRepository. The constructor stores the two providers, get() resolves them together
 * and passes them to newInstance, whose argument order (user repository first) follows the use
 * case constructor.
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
public final class CanGoToOnBoardingAfterStartupUseCase_Factory implements Factory<CanGoToOnBoardingAfterStartupUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  public CanGoToOnBoardingAfterStartupUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public CanGoToOnBoardingAfterStartupUseCase get() {
    // Both providers are read on every call, user repository before installation repository; if
    // either throws, no use case is returned.
    return newInstance(userRepositoryProvider.get(), installationRepositoryProvider.get());
  }

  public static CanGoToOnBoardingAfterStartupUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new CanGoToOnBoardingAfterStartupUseCase_Factory(userRepositoryProvider, installationRepositoryProvider);
  }

  public static CanGoToOnBoardingAfterStartupUseCase newInstance(
      UserRepository userRepository, InstallationRepository installationRepository) {
    // Static, so it can be used with values from any source, bypassing the stored providers.
    return new CanGoToOnBoardingAfterStartupUseCase(userRepository, installationRepository);
  }
}
