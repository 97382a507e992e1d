/*
 * Produces MappingOperationHandleZeroLeds objects through the Dagger Factory contract from one
 * Provider of MappingDiagnosticsUseCase. get() resolves the provider and forwards the value to
 * newInstance, which invokes the constructor. create() builds a factory around a provider, and
 * newInstance is usable without one.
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
public final class MappingOperationHandleZeroLeds_Factory implements Factory<MappingOperationHandleZeroLeds> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationHandleZeroLeds_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * The provider is consulted on every call, not cached, and the result is a new operation each
   * time.
   */
  @Override
  public MappingOperationHandleZeroLeds get() {
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingOperationHandleZeroLeds_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationHandleZeroLeds_Factory(diagnosticsProvider);
  }

  public static MappingOperationHandleZeroLeds newInstance(MappingDiagnosticsUseCase mduc) {
    return new MappingOperationHandleZeroLeds(mduc);
  }
}
