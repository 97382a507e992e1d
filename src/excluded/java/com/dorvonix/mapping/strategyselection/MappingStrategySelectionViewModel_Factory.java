/*
 * Builds MappingStrategySelectionViewModel objects for Dagger from five Providers:
 * SavedStateHandle, MappingContext, the popup display service, the resource provider and
 * MappingStrategySelectionUseCase. get() pulls one value from each provider and passes them to
 * newInstance, which calls the view-model constructor.
 */
package com.dorvonix.mapping.strategyselection;

import androidx.lifecycle.SavedStateHandle;

import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MappingStrategySelectionViewModel_Factory implements Factory<MappingStrategySelectionViewModel> {
  // The SavedStateHandle is fetched from a Provider like the other dependencies, so each get()
  // receives whatever handle the surrounding component supplies at that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MappingContext> mappingContextProvider;

  private final Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<MappingStrategySelectionUseCase> useCaseProvider;

  // Only the providers are kept, so no dependency is created until get() is called.
  public MappingStrategySelectionViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MappingContext> mappingContextProvider,
      Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<MappingStrategySelectionUseCase> useCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mappingContextProvider = mappingContextProvider;
    this.mappingPopupDisplayServiceProvider = mappingPopupDisplayServiceProvider;
    this.resourceProvider = resourceProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public MappingStrategySelectionViewModel get() {
    // Arguments are evaluated left to right, so the saved state handle is requested first and the
    // use case last. An exception from any provider aborts construction. This argument order must
    // match newInstance, which in turn must match the view-model constructor.
    return newInstance(savedStateHandleProvider.get(), mappingContextProvider.get(), mappingPopupDisplayServiceProvider.get(), resourceProvider.get(), useCaseProvider.get());
  }

  public static MappingStrategySelectionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MappingContext> mappingContextProvider,
      Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<MappingStrategySelectionUseCase> useCaseProvider) {
    return new MappingStrategySelectionViewModel_Factory(savedStateHandleProvider, mappingContextProvider, mappingPopupDisplayServiceProvider, resourceProvider, useCaseProvider);
  }

  // newInstance can be called directly, bypassing the providers, to build the view model from
  // dependencies already in hand.
  public static MappingStrategySelectionViewModel newInstance(SavedStateHandle savedStateHandle,
      MappingContext mappingContext, MappingPopupDisplayService mappingPopupDisplayService,
      ResourceProvider resourceProvider, MappingStrategySelectionUseCase useCase) {
    return new MappingStrategySelectionViewModel(savedStateHandle, mappingContext, mappingPopupDisplayService, resourceProvider, useCase);
  }
}
