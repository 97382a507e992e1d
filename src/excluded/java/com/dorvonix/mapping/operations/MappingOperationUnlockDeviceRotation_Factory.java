/*
 * Dagger factory that builds MappingOperationUnlockDeviceRotation from a
 * MappingDiagnosticsUseCase. create() wraps a diagnostics provider in a new factory. Each get()
 * then resolves that provider and passes the result through newInstance() to the constructor.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MappingOperationUnlockDeviceRotation_Factory implements Factory<MappingOperationUnlockDeviceRotation> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationUnlockDeviceRotation_Factory(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingOperationUnlockDeviceRotation get() {
    // The provider is asked again on every call, so each call builds a new operation. Two
    // operations share a diagnostics instance only if the provider returns the same one.
    return newInstance(diagnosticsProvider.get());
  }

  public static MappingOperationUnlockDeviceRotation_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationUnlockDeviceRotation_Factory(diagnosticsProvider);
  }

  public static MappingOperationUnlockDeviceRotation newInstance(
      MappingDiagnosticsUseCase diagnostics) {
    return new MappingOperationUnlockDeviceRotation(diagnostics);
  }
}
