/*
 * Dagger factory that builds CompleteUserDataUseCase from a UserRepository and a LogRepository.
 * The constructor and the static create() only store the two providers; get() resolves both at
 * call time and forwards them to newInstance, which invokes the use case constructor. The empty
 * scope metadata marks the binding unscoped, and the factory keeps no instance between calls.
 */
package com.android.app.auth;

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
public final class CompleteUserDataUseCase_Factory implements Factory<CompleteUserDataUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public CompleteUserDataUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CompleteUserDataUseCase get() {
    // The user repository is resolved first, then the log repository, and every call yields a new
    // use case.
    return newInstance(userRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static CompleteUserDataUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new CompleteUserDataUseCase_Factory(userRepositoryProvider, logRepositoryProvider);
  }

  public static CompleteUserDataUseCase newInstance(UserRepository userRepository,
      LogRepository logRepository) {
    return new CompleteUserDataUseCase(userRepository, logRepository);
  }
}
