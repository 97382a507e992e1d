/*
 * Supplies MappingOperationStartDiagnostics objects through the Dagger Factory contract from one
 * Provider of MappingDiagnosticsUseCase. get() resolves the provider and passes the value to
 * newInstance, which runs the constructor. create() builds a factory around a provider, and
 * newInstance serves callers that already hold the use case.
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
public final class MappingOperationStartDiagnostics_Factory implements Factory<MappingOperationStartDiagnostics> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationStartDiagnostics_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * The provider is resolved afresh on every call, and each call returns a new operation instance.
   */
  @Override
  public MappingOperationStartDiagnostics get() {
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingOperationStartDiagnostics_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationStartDiagnostics_Factory(diagnosticsProvider);
  }

  public static MappingOperationStartDiagnostics newInstance(MappingDiagnosticsUseCase mduc) {
    return new MappingOperationStartDiagnostics(mduc);
  }
}
