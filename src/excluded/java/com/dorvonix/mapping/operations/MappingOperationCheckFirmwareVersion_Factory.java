/*
 * Creates MappingOperationCheckFirmwareVersion objects for Dagger from a single stored Provider of
 * MappingDiagnosticsUseCase. get() resolves that provider and passes the result to newInstance,
 * which runs the constructor. create() wraps a provider in a new factory, and newInstance builds
 * an operation directly from a diagnostics use case.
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
public final class MappingOperationCheckFirmwareVersion_Factory implements Factory<MappingOperationCheckFirmwareVersion> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationCheckFirmwareVersion_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * A new operation is constructed on every call, and the provider is consulted each time rather
   * than once at factory construction.
   */
  @Override
  public MappingOperationCheckFirmwareVersion get() {
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingOperationCheckFirmwareVersion_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationCheckFirmwareVersion_Factory(diagnosticsProvider);
  }

  public static MappingOperationCheckFirmwareVersion newInstance(MappingDiagnosticsUseCase mduc) {
    return new MappingOperationCheckFirmwareVersion(mduc);
  }
}
