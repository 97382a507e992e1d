/*
 * Dagger factory that creates a CloudRecoveryPasswordUseCase around a UserAuthRepository. get()
 * asks the stored provider for the repository and passes it to newInstance, which invokes the
 * constructor, so each call returns a new use case.
 */
package com.android.app.usecase.userauth;

import com.android.app.repository.UserAuthRepository;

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
public final class CloudRecoveryPasswordUseCase_Factory implements Factory<CloudRecoveryPasswordUseCase> {
  // Set once in the constructor and never replaced.
  private final Provider<UserAuthRepository> userAuthRepositoryProvider;

  public CloudRecoveryPasswordUseCase_Factory(
      Provider<UserAuthRepository> userAuthRepositoryProvider) {
    this.userAuthRepositoryProvider = userAuthRepositoryProvider;
  }

  @Override
  public CloudRecoveryPasswordUseCase get() {
    // Any exception from the provider propagates out of get() unchanged, since nothing here
    // catches it.
    return newInstance(userAuthRepositoryProvider.get());
  }

  public static CloudRecoveryPasswordUseCase_Factory create(
      Provider<UserAuthRepository> userAuthRepositoryProvider) {
    return new CloudRecoveryPasswordUseCase_Factory(userAuthRepositoryProvider);
  }

  public static CloudRecoveryPasswordUseCase newInstance(UserAuthRepository userAuthRepository) {
    return new CloudRecoveryPasswordUseCase(userAuthRepository);
  }
}
