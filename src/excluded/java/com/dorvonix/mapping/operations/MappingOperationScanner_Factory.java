/*
 * Creates MappingOperationScanner objects for Dagger, holding a single Provider of
 * MappingDiagnosticsUseCase. get() resolves it and passes the value to newInstance, which calls
 * the constructor. create() wraps a provider in a new factory, and newInstance builds a scanner
 * from an existing diagnostics use case.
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
public final class MappingOperationScanner_Factory implements Factory<MappingOperationScanner> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationScanner_Factory(Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * Each call fetches from the provider anew and constructs a new scanner.
   */
  @Override
  public MappingOperationScanner get() {
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingOperationScanner_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationScanner_Factory(diagnosticsProvider);
  }

  public static MappingOperationScanner newInstance(MappingDiagnosticsUseCase mduc) {
    return new MappingOperationScanner(mduc);
  }
}
