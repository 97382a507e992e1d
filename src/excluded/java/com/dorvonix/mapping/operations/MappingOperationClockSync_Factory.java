/*
 * Builds MappingOperationClockSync objects for Dagger from two stored Providers, a
 * PreciseClockService and a MappingDiagnosticsUseCase. get() draws one value from each and passes
 * them to newInstance, which calls the constructor. create() wraps the two providers in a new
 * factory. newInstance is the direct path for callers that already own a clock service and a
 * diagnostics use case.
 */
package com.dorvonix.mapping.operations;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.utility.precisetime.PreciseClockService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationClockSync_Factory implements Factory<MappingOperationClockSync> {
  private final Provider<PreciseClockService> preciseClockProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationClockSync_Factory(Provider<PreciseClockService> preciseClockProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.preciseClockProvider = preciseClockProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * The clock service provider is queried before the diagnostics one, because arguments are
   * evaluated left to right, and each call yields a freshly constructed operation.
   */
  @Override
  public MappingOperationClockSync get() {
    return newInstance(preciseClockProvider.get(), diagnosticsProvider.get());
  }

  public static MappingOperationClockSync_Factory create(
      Provider<PreciseClockService> preciseClockProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationClockSync_Factory(preciseClockProvider, diagnosticsProvider);
  }

  public static MappingOperationClockSync newInstance(PreciseClockService service,
      MappingDiagnosticsUseCase mduc) {
    return new MappingOperationClockSync(service, mduc);
  }
}
