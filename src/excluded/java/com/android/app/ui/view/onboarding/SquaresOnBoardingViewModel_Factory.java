/*
 * Builds a SquaresOnBoardingViewModel from a single GetObjectUseCase and resolves the provider
 * only inside get(), so every get() yields a new view model. newInstance skips the provider for
 * callers that already hold the use case.
 */
package com.android.app.ui.view.onboarding;

import com.android.app.usecase.installations.objects.GetObjectUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SquaresOnBoardingViewModel_Factory implements Factory<SquaresOnBoardingViewModel> {
  private final Provider<GetObjectUseCase> geObjectUseCaseProvider;

  public SquaresOnBoardingViewModel_Factory(Provider<GetObjectUseCase> geObjectUseCaseProvider) {
    this.geObjectUseCaseProvider = geObjectUseCaseProvider;
  }

  @Override
  public SquaresOnBoardingViewModel get() {
    // The provider is asked on every call, so whether the use case instance is shared depends on
    // the provider's own binding.
    return newInstance(geObjectUseCaseProvider.get());
  }

  public static SquaresOnBoardingViewModel_Factory create(
      Provider<GetObjectUseCase> geObjectUseCaseProvider) {
    return new SquaresOnBoardingViewModel_Factory(geObjectUseCaseProvider);
  }

  public static SquaresOnBoardingViewModel newInstance(GetObjectUseCase geObjectUseCase) {
    return new SquaresOnBoardingViewModel(geObjectUseCase);
  }
}
