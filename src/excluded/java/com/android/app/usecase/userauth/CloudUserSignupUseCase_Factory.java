/*
 * Dagger factory that constructs CloudUserSignupUseCase from a UserAuthRepository and a
 * UserRepository. The providers are captured at construction and only resolved inside get(), which
 * forwards both results to newInstance. Each call therefore asks the providers again and builds a
 * new use case.
 */
package com.android.app.usecase.userauth;

import com.android.app.repository.UserAuthRepository;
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
    "rawtypes"
})
public final class CloudUserSignupUseCase_Factory implements Factory<CloudUserSignupUseCase> {
  private final Provider<UserAuthRepository> userAuthRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Only stores the providers without calling them, so creating the factory does not touch the
  // repositories.
  public CloudUserSignupUseCase_Factory(
      Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userAuthRepositoryProvider = userAuthRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CloudUserSignupUseCase get() {
    return newInstance(userAuthRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static CloudUserSignupUseCase_Factory create(
      Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CloudUserSignupUseCase_Factory(userAuthRepositoryProvider, userRepositoryProvider);
  }

  // Argument order matches the constructor: auth repository, then user repository.
  public static CloudUserSignupUseCase newInstance(UserAuthRepository userAuthRepository,
      UserRepository userRepository) {
    return new CloudUserSignupUseCase(userAuthRepository, userRepository);
  }
}
