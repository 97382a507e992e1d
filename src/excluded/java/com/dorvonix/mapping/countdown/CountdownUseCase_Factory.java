/*
 * Produces CountdownUseCase from the mapping diagnostics use case and a PreciseClockService. The
 * factory stores both providers, and get resolves them in that order before handing the pair to
 * newInstance, which calls the constructor; create is a static shortcut to the public constructor.
 */
package com.dorvonix.mapping.countdown;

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
public final class CountdownUseCase_Factory implements Factory<CountdownUseCase> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  private final Provider<PreciseClockService> preciseClockServiceProvider;

  public CountdownUseCase_Factory(Provider<MappingDiagnosticsUseCase> diagnosticsProvider,
      Provider<PreciseClockService> preciseClockServiceProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
    this.preciseClockServiceProvider = preciseClockServiceProvider;
  }

  @Override
  public CountdownUseCase get() {
    // Resolution happens per call, so two get calls give two separate use cases, each holding
    // whatever the providers returned at that time.
    return newInstance(diagnosticsProvider.get(), preciseClockServiceProvider.get());
  }

  public static CountdownUseCase_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider,
      Provider<PreciseClockService> preciseClockServiceProvider) {
    return new CountdownUseCase_Factory(diagnosticsProvider, preciseClockServiceProvider);
  }

  public static CountdownUseCase newInstance(MappingDiagnosticsUseCase diagnosticsUseCase,
      PreciseClockService preciseClockService) {
    return new CountdownUseCase(diagnosticsUseCase, preciseClockService);
  }
}
