/*
 * Builds VibrationsIndicatorViewModel objects for Dagger from three Providers: the use case, the
 * MappingContext and the diagnostics use case. get() asks each provider once and passes the
 * results to newInstance, which calls the view-model constructor. create and the public
 * constructor only store the providers.
 */
package com.dorvonix.mapping.scanner.vibrationsIndicator;

import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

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
public final class VibrationsIndicatorViewModel_Factory implements Factory<VibrationsIndicatorViewModel> {
  private final Provider<MappingVibrationsIndicatorUseCase> useCaseProvider;

  private final Provider<MappingContext> mappingContextProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  // The providers are stored without being called, so no dependency is built until get() runs.
  public VibrationsIndicatorViewModel_Factory(
      Provider<MappingVibrationsIndicatorUseCase> useCaseProvider,
      Provider<MappingContext> mappingContextProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.useCaseProvider = useCaseProvider;
    this.mappingContextProvider = mappingContextProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public VibrationsIndicatorViewModel get() {
    // Arguments are evaluated left to right, so the use case provider is asked before the context
    // and diagnostics providers. An exception from any of them stops construction. Each successful
    // call yields a new view model.
    return newInstance(useCaseProvider.get(), mappingContextProvider.get(), diagnosticsProvider.get());
  }

  public static VibrationsIndicatorViewModel_Factory create(
      Provider<MappingVibrationsIndicatorUseCase> useCaseProvider,
      Provider<MappingContext> mappingContextProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new VibrationsIndicatorViewModel_Factory(useCaseProvider, mappingContextProvider, diagnosticsProvider);
  }

  public static VibrationsIndicatorViewModel newInstance(
      MappingVibrationsIndicatorUseCase useCase, MappingContext mappingContext,
      MappingDiagnosticsUseCase diagnostics) {
    return new VibrationsIndicatorViewModel(useCase, mappingContext, diagnostics);
  }
}
