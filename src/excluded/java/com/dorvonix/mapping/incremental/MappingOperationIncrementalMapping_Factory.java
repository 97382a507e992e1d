/*
 * Builds MappingOperationIncrementalMapping objects from an incremental mapping use case and a
 * diagnostics use case, each resolved from its provider when get runs. create and newInstance
 * offer the same two construction paths as the other factories in this package: one keeps
 * providers, the other takes finished values.
 */
package com.dorvonix.mapping.incremental;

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
    "rawtypes"
})
public final class MappingOperationIncrementalMapping_Factory implements Factory<MappingOperationIncrementalMapping> {
  // Looked up anew on each get. When IncrementalMappingUseCase_Factory backs this provider, each
  // operation receives its own use case.
  private final Provider<IncrementalMappingUseCase> useCaseProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationIncrementalMapping_Factory(
      Provider<IncrementalMappingUseCase> useCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.useCaseProvider = useCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingOperationIncrementalMapping get() {
    // The use case is resolved before diagnostics, and a new operation object is returned on every
    // call.
    return newInstance(useCaseProvider.get(), diagnosticsProvider.get());
  }

  public static MappingOperationIncrementalMapping_Factory create(
      Provider<IncrementalMappingUseCase> useCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationIncrementalMapping_Factory(useCaseProvider, diagnosticsProvider);
  }

  // Takes dependencies that are already built; get funnels into this method.
  public static MappingOperationIncrementalMapping newInstance(
      IncrementalMappingUseCase incrementalMappingUseCase,
      MappingDiagnosticsUseCase mappingDiagnosticsUseCase) {
    return new MappingOperationIncrementalMapping(incrementalMappingUseCase, mappingDiagnosticsUseCase);
  }
}
