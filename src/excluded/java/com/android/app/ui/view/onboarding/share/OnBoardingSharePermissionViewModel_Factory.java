/*
 * Creates OnBoardingSharePermissionViewModel from two providers, one for a saved-state handle and
 * one for the installation-access request use case. get asks each provider for its value and
 * passes both to newInstance, which calls the constructor. create is the static entry that wraps
 * given providers in a factory.
 */
package com.android.app.ui.view.onboarding.share;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.usecase.installations.RequestAccessToInstallationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnBoardingSharePermissionViewModel_Factory implements Factory<OnBoardingSharePermissionViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<RequestAccessToInstallationUseCase> requestAccessToInstallationUseCaseProvider;

  public OnBoardingSharePermissionViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<RequestAccessToInstallationUseCase> requestAccessToInstallationUseCaseProvider) {
    this.stateProvider = stateProvider;
    this.requestAccessToInstallationUseCaseProvider = requestAccessToInstallationUseCaseProvider;
  }

  @Override
  public OnBoardingSharePermissionViewModel get() {
    // The providers are queried on every call, so each get constructs a new view model from
    // whatever the providers return at that moment.
    return newInstance(stateProvider.get(), requestAccessToInstallationUseCaseProvider.get());
  }

  public static OnBoardingSharePermissionViewModel_Factory create(
      Provider<SavedStateHandle> stateProvider,
      Provider<RequestAccessToInstallationUseCase> requestAccessToInstallationUseCaseProvider) {
    return new OnBoardingSharePermissionViewModel_Factory(stateProvider, requestAccessToInstallationUseCaseProvider);
  }

  /**
   * Static, so callers that already hold both values can build the view model without a factory.
   */
  public static OnBoardingSharePermissionViewModel newInstance(SavedStateHandle state,
      RequestAccessToInstallationUseCase requestAccessToInstallationUseCase) {
    return new OnBoardingSharePermissionViewModel(state, requestAccessToInstallationUseCase);
  }
}
