/*
 * Creates CheckForceUpdateUseCase objects from a provider of CheckForceUpdateRepository. get()
 * resolves the provider and forwards the repository to newInstance, and create offers the same
 * construction as the public constructor.
 */
package com.android.app.usecase.forceupdate;

import com.android.app.repository.CheckForceUpdateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckForceUpdateUseCase_Factory implements Factory<CheckForceUpdateUseCase> {
  private final Provider<CheckForceUpdateRepository> checkForceUpdateRepositoryProvider;

  public CheckForceUpdateUseCase_Factory(
      Provider<CheckForceUpdateRepository> checkForceUpdateRepositoryProvider) {
    this.checkForceUpdateRepositoryProvider = checkForceUpdateRepositoryProvider;
  }

  @Override
  public CheckForceUpdateUseCase get() {
    // Because the provider is resolved here, the repository need not exist until the first use
    // case is requested.
    return newInstance(checkForceUpdateRepositoryProvider.get());
  }

  public static CheckForceUpdateUseCase_Factory create(
      Provider<CheckForceUpdateRepository> checkForceUpdateRepositoryProvider) {
    return new CheckForceUpdateUseCase_Factory(checkForceUpdateRepositoryProvider);
  }

  public static CheckForceUpdateUseCase newInstance(
      CheckForceUpdateRepository checkForceUpdateRepository) {
    // newInstance skips the providers, so code that already holds a repository can build the use
    // case without a factory.
    return new CheckForceUpdateUseCase(checkForceUpdateRepository);
  }
}
