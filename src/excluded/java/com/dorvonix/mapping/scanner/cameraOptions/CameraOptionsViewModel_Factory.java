/*
 * Supplies CameraOptionsViewModel instances for dependency injection from five providers: the
 * mapping context, the camera options use case, the camera warnings use case, the popup display
 * service and the diagnostics use case. The constructor only stores the providers, and nothing is
 * resolved until get(). get() pulls one value from each provider and hands them to newInstance.
 * Because newInstance calls the constructor directly, every get() produces a new view model.
 */
package com.dorvonix.mapping.scanner.cameraOptions;

import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.scanner.cameraWarnings.CameraWarningsUseCase;
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CameraOptionsViewModel_Factory implements Factory<CameraOptionsViewModel> {
  private final Provider<MappingContext> mappingContextProvider;

  private final Provider<CameraOptionsUseCase> useCaseProvider;

  private final Provider<CameraWarningsUseCase> warningsUseCaseProvider;

  private final Provider<MappingPopupDisplayService> popupDisplayServiceProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public CameraOptionsViewModel_Factory(Provider<MappingContext> mappingContextProvider,
      Provider<CameraOptionsUseCase> useCaseProvider,
      Provider<CameraWarningsUseCase> warningsUseCaseProvider,
      Provider<MappingPopupDisplayService> popupDisplayServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.mappingContextProvider = mappingContextProvider;
    this.useCaseProvider = useCaseProvider;
    this.warningsUseCaseProvider = warningsUseCaseProvider;
    this.popupDisplayServiceProvider = popupDisplayServiceProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public CameraOptionsViewModel get() {
    // Argument order here must match the view model constructor's parameter order. The providers
    // are asked left to right, so any dependency whose creation has side effects is created in
    // that order.
    return newInstance(mappingContextProvider.get(), useCaseProvider.get(), warningsUseCaseProvider.get(), popupDisplayServiceProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Static creation helper equal to calling the constructor; it leaves the providers unresolved so
   * the graph can build this factory before any dependency exists.
   */
  public static CameraOptionsViewModel_Factory create(
      Provider<MappingContext> mappingContextProvider,
      Provider<CameraOptionsUseCase> useCaseProvider,
      Provider<CameraWarningsUseCase> warningsUseCaseProvider,
      Provider<MappingPopupDisplayService> popupDisplayServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new CameraOptionsViewModel_Factory(mappingContextProvider, useCaseProvider, warningsUseCaseProvider, popupDisplayServiceProvider, diagnosticsProvider);
  }

  public static CameraOptionsViewModel newInstance(MappingContext mappingContext,
      CameraOptionsUseCase useCase, CameraWarningsUseCase warningsUseCase,
      MappingPopupDisplayService popupDisplayService, MappingDiagnosticsUseCase diagnosticsUseCase) {
    return new CameraOptionsViewModel(mappingContext, useCase, warningsUseCase, popupDisplayService, diagnosticsUseCase);
  }
}
