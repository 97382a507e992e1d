/*
 * Produces MappingOperationStopDiagnostics objects for Dagger from a single stored Provider of
 * MappingDiagnosticsUseCase. get() resolves that provider and forwards the result to newInstance,
 * which calls the constructor. create() wraps a provider in a factory, while newInstance works
 * from a ready use case.
 */
package com.dorvonix.mapping.operations;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationStopDiagnostics_Factory implements Factory<MappingOperationStopDiagnostics> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationStopDiagnostics_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * Every call re-queries the provider and constructs a fresh operation, so nothing is shared
   * between calls by this factory.
   */
  @Override
  public MappingOperationStopDiagnostics get() {
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingOperationStopDiagnostics_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationStopDiagnostics_Factory(diagnosticsProvider);
  }

  public static MappingOperationStopDiagnostics newInstance(MappingDiagnosticsUseCase mduc) {
    return new MappingOperationStopDiagnostics(mduc);
  }
}
