/*
 * Makes MappingOperationEraseEffects objects for Dagger, with a MappingDiagnosticsUseCase as the
 * only input, held as a Provider. get() resolves it and calls newInstance, which calls the
 * constructor. create() wraps the provider, and newInstance accepts an existing diagnostics use
 * case directly.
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
public final class MappingOperationEraseEffects_Factory implements Factory<MappingOperationEraseEffects> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationEraseEffects_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * Each call resolves the provider again and returns a newly constructed operation.
   */
  @Override
  public MappingOperationEraseEffects get() {
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingOperationEraseEffects_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationEraseEffects_Factory(diagnosticsProvider);
  }

  public static MappingOperationEraseEffects newInstance(MappingDiagnosticsUseCase mduc) {
    return new MappingOperationEraseEffects(mduc);
  }
}
