/*
 * Builds MappingVibrationsIndicatorUseCase objects for Dagger. The factory holds a Provider for
 * the diagnostics dependency. On each get(), it pulls a MappingDiagnosticsUseCase from that
 * provider and hands it to newInstance, which calls the constructor.
 */
package com.dorvonix.mapping.scanner.vibrationsIndicator;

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
public final class MappingVibrationsIndicatorUseCase_Factory implements Factory<MappingVibrationsIndicatorUseCase> {
  // This provider is asked again on every get(). Whether use cases share one diagnostics object
  // depends on how this provider is bound.
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingVibrationsIndicatorUseCase_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingVibrationsIndicatorUseCase get() {
    // Nothing is cached, so each call builds a new use case.
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingVibrationsIndicatorUseCase_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingVibrationsIndicatorUseCase_Factory(diagnosticsProvider);
  }

  public static MappingVibrationsIndicatorUseCase newInstance(
      MappingDiagnosticsUseCase diagnostics) {
    return new MappingVibrationsIndicatorUseCase(diagnostics);
  }
}
