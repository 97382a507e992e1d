/*
 * Builds MappingSoftwareStabilizerIndicatorUseCase objects from one MappingDiagnosticsUseCase
 * provider. get() reads the provider once per call and passes the value to newInstance(), which
 * always constructs a new use case. create() only wraps the provider in a new factory.
 */
package com.dorvonix.mapping.scanner.softwareStabilizerIndicator;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingSoftwareStabilizerIndicatorUseCase_Factory implements Factory<MappingSoftwareStabilizerIndicatorUseCase> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  /**
   * The provider is stored without checks, so a null provider only fails when get() runs.
   */
  public MappingSoftwareStabilizerIndicatorUseCase_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingSoftwareStabilizerIndicatorUseCase get() {
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingSoftwareStabilizerIndicatorUseCase_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingSoftwareStabilizerIndicatorUseCase_Factory(diagnosticsProvider);
  }

  /**
   * Direct construction path for callers that already hold a diagnostics instance. No provider is
   * involved.
   */
  public static MappingSoftwareStabilizerIndicatorUseCase newInstance(
      MappingDiagnosticsUseCase diagnostics) {
    return new MappingSoftwareStabilizerIndicatorUseCase(diagnostics);
  }
}
