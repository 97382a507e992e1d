/*
 * Dagger factory that builds CloudLoginFacebookUseCase from a UserAuthRepository and a
 * UserRepository. get() resolves both providers, auth first and then user, and forwards them to
 * newInstance, which calls the constructor in that order. No instance is kept, so every get()
 * produces a new use case.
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
public final class CloudLoginFacebookUseCase_Factory implements Factory<CloudLoginFacebookUseCase> {
  private final Provider<UserAuthRepository> userAuthRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CloudLoginFacebookUseCase_Factory(
      Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userAuthRepositoryProvider = userAuthRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CloudLoginFacebookUseCase get() {
    return newInstance(userAuthRepositoryProvider.get(), userRepositoryProvider.get());
  }

  // Wraps the two providers without resolving them; resolution waits until get() is called.
  public static CloudLoginFacebookUseCase_Factory create(
      Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CloudLoginFacebookUseCase_Factory(userAuthRepositoryProvider, userRepositoryProvider);
  }

  // Parameter order must match the use case constructor: auth repository first, user repository
  // second.
  public static CloudLoginFacebookUseCase newInstance(UserAuthRepository userAuthRepository,
      UserRepository userRepository) {
    return new CloudLoginFacebookUseCase(userAuthRepository, userRepository);
  }
}
