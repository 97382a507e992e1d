/*
 * Supplies MappingOperationSetMapConfigPortsEnabled instances to Dagger from two stored Providers,
 * one for MapConfigUseCase and one for diagnostics. Each get() resolves both providers and passes
 * the results to newInstance, which calls the constructor.
 */
package com.dorvonix.mapping.streaming;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationSetMapConfigPortsEnabled_Factory implements Factory<MappingOperationSetMapConfigPortsEnabled> {
  private final Provider<MapConfigUseCase> mapConfigUseCaseProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationSetMapConfigPortsEnabled_Factory(
      Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.mapConfigUseCaseProvider = mapConfigUseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingOperationSetMapConfigPortsEnabled get() {
    // Resolves the MapConfigUseCase provider before the diagnostics provider, once each per get()
    // call.
    return newInstance(mapConfigUseCaseProvider.get(), diagnosticsProvider.get());
  }

  public static MappingOperationSetMapConfigPortsEnabled_Factory create(
      Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    // Only stores the providers; neither one is resolved until get() is called.
    return new MappingOperationSetMapConfigPortsEnabled_Factory(mapConfigUseCaseProvider, diagnosticsProvider);
  }

  /**
   * A direct construction path for callers that already have both dependencies, bypassing the
   * providers.
   */
  public static MappingOperationSetMapConfigPortsEnabled newInstance(
      MapConfigUseCase mapConfigUseCase, MappingDiagnosticsUseCase diagnostics) {
    return new MappingOperationSetMapConfigPortsEnabled(mapConfigUseCase, diagnostics);
  }
}
