/*
 * Supplies StepVibrationsUseCase objects to Dagger's graph from a single diagnostics dependency.
 * get() resolves the stored Provider and passes the value to newInstance, which calls the
 * constructor. create() wraps a Provider in a new factory.
 */
package com.dorvonix.mapping.acquisition;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StepVibrationsUseCase_Factory implements Factory<StepVibrationsUseCase> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public StepVibrationsUseCase_Factory(Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public StepVibrationsUseCase get() {
    // Every call builds a new StepVibrationsUseCase from whatever the Provider returns at that
    // moment.
    return newInstance(diagnosticsProvider.get());
  }

  public static StepVibrationsUseCase_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new StepVibrationsUseCase_Factory(diagnosticsProvider);
  }

  public static StepVibrationsUseCase newInstance(MappingDiagnosticsUseCase mduc) {
    return new StepVibrationsUseCase(mduc);
  }
}
