/*
 * Builds MappingOperationRestoreDeviceOrientation objects for Dagger from one stored Provider of
 * MappingDiagnosticsUseCase. get() asks that provider for a value and hands it to newInstance,
 * which runs the constructor. create() wraps a provider in a new factory. newInstance constructs
 * the operation directly when a diagnostics use case is already at hand.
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
public final class MappingOperationRestoreDeviceOrientation_Factory implements Factory<MappingOperationRestoreDeviceOrientation> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationRestoreDeviceOrientation_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * The provider is re-queried on each call, so every call returns a separate operation object.
   */
  @Override
  public MappingOperationRestoreDeviceOrientation get() {
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingOperationRestoreDeviceOrientation_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationRestoreDeviceOrientation_Factory(diagnosticsProvider);
  }

  public static MappingOperationRestoreDeviceOrientation newInstance(MappingDiagnosticsUseCase mduc) {
    return new MappingOperationRestoreDeviceOrientation(mduc);
  }
}
