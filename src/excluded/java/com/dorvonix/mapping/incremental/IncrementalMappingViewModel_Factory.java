/*
 * Creates IncrementalMappingViewModel objects from seven dependencies: the incremental mapping use
 * case, the reconstruction feedback use case, the object streaming use case, the mapping context,
 * the popup display service, a ResourceProvider and the diagnostics use case. A provider for each
 * is stored when the factory is built through its constructor or create. get resolves all seven in
 * a fixed order and passes them to newInstance, which calls the view model constructor, so every
 * call yields a new view model. IncrementalMappingViewModel_HiltModules registers this view model
 * in Hilt's view model map.
 */
package com.dorvonix.mapping.incremental;

import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.reconstruction.ReconstructionFeedbackUseCase;
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase;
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
    "rawtypes"
})
public final class IncrementalMappingViewModel_Factory implements Factory<IncrementalMappingViewModel> {
  // When IncrementalMappingUseCase_Factory backs this provider, each lookup builds a complete new
  // use case along with its five dependencies.
  private final Provider<IncrementalMappingUseCase> useCaseProvider;

  private final Provider<ReconstructionFeedbackUseCase> feedbackUseCaseProvider;

  private final Provider<MappingObjectStreamingUseCase> objectStreamingProvider;

  private final Provider<MappingContext> mappingContextProvider;

  private final Provider<MappingPopupDisplayService> popupServiceProvider;

  // Holds a Provider of ResourceProvider and supplies the sixth constructor argument.
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public IncrementalMappingViewModel_Factory(Provider<IncrementalMappingUseCase> useCaseProvider,
      Provider<ReconstructionFeedbackUseCase> feedbackUseCaseProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingProvider,
      Provider<MappingContext> mappingContextProvider,
      Provider<MappingPopupDisplayService> popupServiceProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.useCaseProvider = useCaseProvider;
    this.feedbackUseCaseProvider = feedbackUseCaseProvider;
    this.objectStreamingProvider = objectStreamingProvider;
    this.mappingContextProvider = mappingContextProvider;
    this.popupServiceProvider = popupServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public IncrementalMappingViewModel get() {
    // All seven lookups run left to right before construction. If one throws, the values already
    // resolved are dropped and no view model is made.
    return newInstance(useCaseProvider.get(), feedbackUseCaseProvider.get(), objectStreamingProvider.get(), mappingContextProvider.get(), popupServiceProvider.get(), resourcesProvider.get(), diagnosticsProvider.get());
  }

  public static IncrementalMappingViewModel_Factory create(
      Provider<IncrementalMappingUseCase> useCaseProvider,
      Provider<ReconstructionFeedbackUseCase> feedbackUseCaseProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingProvider,
      Provider<MappingContext> mappingContextProvider,
      Provider<MappingPopupDisplayService> popupServiceProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new IncrementalMappingViewModel_Factory(useCaseProvider, feedbackUseCaseProvider, objectStreamingProvider, mappingContextProvider, popupServiceProvider, resourcesProvider, diagnosticsProvider);
  }

  // This parameter order fixes the order get must use. All seven types differ, so a swapped
  // argument is a compile error rather than a silent misbinding.
  public static IncrementalMappingViewModel newInstance(IncrementalMappingUseCase useCase,
      ReconstructionFeedbackUseCase feedbackUseCase,
      MappingObjectStreamingUseCase objectStreamingUseCase, MappingContext mappingContext,
      MappingPopupDisplayService displayService, ResourceProvider resourcesProvider,
      MappingDiagnosticsUseCase diagnosticsUseCase) {
    return new IncrementalMappingViewModel(useCase, feedbackUseCase, objectStreamingUseCase, mappingContext, displayService, resourcesProvider, diagnosticsUseCase);
  }
}
