/*
 * Dagger factory for CanDeleteEffectUseCase, built from a GetUserPermissionUseCase and a
 * SupportsDeleteAnyEffectUseCase. create() or the constructor stores one provider for each
 * dependency, get() pulls a value from both providers in that order, and newInstance passes them
 * to the use-case constructor. No instance is cached here, so each get() yields a new use case.
 */
package com.dorvonix.usecase.effects;

import com.android.app.usecase.installations.GetUserPermissionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CanDeleteEffectUseCase_Factory implements Factory<CanDeleteEffectUseCase> {
  private final Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider;

  private final Provider<SupportsDeleteAnyEffectUseCase> supportsDeleteAnyEffectUseCaseProvider;

  public CanDeleteEffectUseCase_Factory(
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<SupportsDeleteAnyEffectUseCase> supportsDeleteAnyEffectUseCaseProvider) {
    this.getUserPermissionUseCaseProvider = getUserPermissionUseCaseProvider;
    this.supportsDeleteAnyEffectUseCaseProvider = supportsDeleteAnyEffectUseCaseProvider;
  }

  /**
   * Both dependencies are fetched on every call, so a provider that creates new objects gives each
   * use case its own copies.
   */
  @Override
  public CanDeleteEffectUseCase get() {
    return newInstance(getUserPermissionUseCaseProvider.get(), supportsDeleteAnyEffectUseCaseProvider.get());
  }

  public static CanDeleteEffectUseCase_Factory create(
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<SupportsDeleteAnyEffectUseCase> supportsDeleteAnyEffectUseCaseProvider) {
    return new CanDeleteEffectUseCase_Factory(getUserPermissionUseCaseProvider, supportsDeleteAnyEffectUseCaseProvider);
  }

  /**
   * Lets code that already holds both dependencies build the use case directly, skipping the
   * providers.
   */
  public static CanDeleteEffectUseCase newInstance(GetUserPermissionUseCase getUserPermissionUseCase,
      SupportsDeleteAnyEffectUseCase supportsDeleteAnyEffectUseCase) {
    return new CanDeleteEffectUseCase(getUserPermissionUseCase, supportsDeleteAnyEffectUseCase);
  }
}
