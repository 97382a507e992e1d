/*
 * Dagger factory that produces CloudUserLoginUseCase from a UserAuthRepository and a
 * UserRepository supplied through providers. create wraps the providers, get resolves both on each
 * call, and newInstance passes them to the constructor. The factory holds no use case of its own
 * and returns a new one each time.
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
public final class CloudUserLoginUseCase_Factory implements Factory<CloudUserLoginUseCase> {
  private final Provider<UserAuthRepository> userAuthRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CloudUserLoginUseCase_Factory(
      Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userAuthRepositoryProvider = userAuthRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CloudUserLoginUseCase get() {
    // The auth provider is resolved before the user provider, matching the constructor's argument
    // order.
    return newInstance(userAuthRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static CloudUserLoginUseCase_Factory create(
      Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CloudUserLoginUseCase_Factory(userAuthRepositoryProvider, userRepositoryProvider);
  }

  // Static and provider-free, so code that already holds both repositories can build the use case
  // directly.
  public static CloudUserLoginUseCase newInstance(UserAuthRepository userAuthRepository,
      UserRepository userRepository) {
    return new CloudUserLoginUseCase(userAuthRepository, userRepository);
  }
}
