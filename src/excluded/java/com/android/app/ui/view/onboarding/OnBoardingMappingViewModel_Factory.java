/*
 * Builds OnBoardingMappingViewModel instances from three providers: a SavedStateHandle, a
 * PreferencesRepository and a GetObjectUseCase. get() resolves all three and passes them to
 * newInstance, which calls the constructor. create() only wraps the providers, so nothing is
 * resolved until get() runs.
 */
package com.android.app.ui.view.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.PreferencesRepository;
import com.android.app.usecase.installations.objects.GetObjectUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnBoardingMappingViewModel_Factory implements Factory<OnBoardingMappingViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  public OnBoardingMappingViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider) {
    this.stateProvider = stateProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
  }

  @Override
  public OnBoardingMappingViewModel get() {
    // Arguments are read in constructor order: state, preferences, then use case. Each get()
    // builds a new ViewModel from fresh provider values.
    return newInstance(stateProvider.get(), preferencesRepositoryProvider.get(), getObjectUseCaseProvider.get());
  }

  public static OnBoardingMappingViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider) {
    return new OnBoardingMappingViewModel_Factory(stateProvider, preferencesRepositoryProvider, getObjectUseCaseProvider);
  }

  public static OnBoardingMappingViewModel newInstance(SavedStateHandle state,
      PreferencesRepository preferencesRepository, GetObjectUseCase getObjectUseCase) {
    // The constructor is called with no extra steps, so callers that already hold the three
    // dependencies can skip the providers.
    return new OnBoardingMappingViewModel(state, preferencesRepository, getObjectUseCase);
  }
}
