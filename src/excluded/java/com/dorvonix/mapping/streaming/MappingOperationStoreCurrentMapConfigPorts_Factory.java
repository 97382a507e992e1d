/*
 * Hands Dagger new MappingOperationStoreCurrentMapConfigPorts objects. Two Providers, one for
 * MapConfigUseCase and one for diagnostics, are kept from construction. Every get() reads one
 * value from each and forwards them through newInstance to the constructor.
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
public final class MappingOperationStoreCurrentMapConfigPorts_Factory implements Factory<MappingOperationStoreCurrentMapConfigPorts> {
  /**
   * Both provider fields are assigned once in the constructor and never reassigned.
   */
  private final Provider<MapConfigUseCase> mapConfigUseCaseProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationStoreCurrentMapConfigPorts_Factory(
      Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.mapConfigUseCaseProvider = mapConfigUseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingOperationStoreCurrentMapConfigPorts get() {
    // Argument order follows the constructor: MapConfigUseCase first, diagnostics second. Each
    // provider is called once per get().
    return newInstance(mapConfigUseCaseProvider.get(), diagnosticsProvider.get());
  }

  public static MappingOperationStoreCurrentMapConfigPorts_Factory create(
      Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationStoreCurrentMapConfigPorts_Factory(mapConfigUseCaseProvider, diagnosticsProvider);
  }

  /**
   * Bypasses the providers so the object can be built from dependencies the caller already has.
   */
  public static MappingOperationStoreCurrentMapConfigPorts newInstance(
      MapConfigUseCase mapConfigUseCase, MappingDiagnosticsUseCase diagnostics) {
    return new MappingOperationStoreCurrentMapConfigPorts(mapConfigUseCase, diagnostics);
  }
}
