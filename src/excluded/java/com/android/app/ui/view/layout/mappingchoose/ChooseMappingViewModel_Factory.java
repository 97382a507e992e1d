/*
 * Builds ChooseMappingViewModel instances from a SavedStateHandle and a GetObjectUseCase. The
 * providers are stored at construction. get resolves both and passes them to newInstance, which
 * calls the constructor, so each get builds a new view model. newInstance can also be called
 * directly when both dependencies are already available.
 */
package com.android.app.ui.view.layout.mappingchoose;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.usecase.installations.objects.GetObjectUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChooseMappingViewModel_Factory implements Factory<ChooseMappingViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  public ChooseMappingViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider) {
    this.stateProvider = stateProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
  }

  @Override
  public ChooseMappingViewModel get() {
    // The state provider is resolved before the use-case provider, in the same order as the
    // constructor's parameters.
    return newInstance(stateProvider.get(), getObjectUseCaseProvider.get());
  }

  public static ChooseMappingViewModel_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider) {
    return new ChooseMappingViewModel_Factory(stateProvider, getObjectUseCaseProvider);
  }

  public static ChooseMappingViewModel newInstance(SavedStateHandle state,
      GetObjectUseCase getObjectUseCase) {
    return new ChooseMappingViewModel(state, getObjectUseCase);
  }
}
