/*
 * Creates OnBoardingShareRequestResultViewModel from a saved-state handle provider and an
 * installation-owner use case provider. get pulls one value from each provider and forwards both
 * to newInstance, which calls the constructor. create builds a factory around the given providers.
 */
package com.android.app.ui.view.onboarding.share;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.usecase.installations.GetInstallationOwnerUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnBoardingShareRequestResultViewModel_Factory implements Factory<OnBoardingShareRequestResultViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<GetInstallationOwnerUseCase> getInstallationOwnerUseCaseProvider;

  public OnBoardingShareRequestResultViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<GetInstallationOwnerUseCase> getInstallationOwnerUseCaseProvider) {
    this.stateProvider = stateProvider;
    this.getInstallationOwnerUseCaseProvider = getInstallationOwnerUseCaseProvider;
  }

  @Override
  public OnBoardingShareRequestResultViewModel get() {
    // Both providers are read on every call, and the result is never cached, so each call builds a
    // separate view model.
    return newInstance(stateProvider.get(), getInstallationOwnerUseCaseProvider.get());
  }

  public static OnBoardingShareRequestResultViewModel_Factory create(
      Provider<SavedStateHandle> stateProvider,
      Provider<GetInstallationOwnerUseCase> getInstallationOwnerUseCaseProvider) {
    return new OnBoardingShareRequestResultViewModel_Factory(stateProvider, getInstallationOwnerUseCaseProvider);
  }

  /**
   * Static, so callers that already hold both values can skip the providers.
   */
  public static OnBoardingShareRequestResultViewModel newInstance(SavedStateHandle state,
      GetInstallationOwnerUseCase getInstallationOwnerUseCase) {
    return new OnBoardingShareRequestResultViewModel(state, getInstallationOwnerUseCase);
  }
}
