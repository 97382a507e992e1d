/*
 * Builds MappingOperation4gMapping objects for Dagger by holding one javax.inject Provider per
 * constructor input, a Mapping4gUseCase and a MappingDiagnosticsUseCase. get() draws a value from
 * each provider and passes both to newInstance, which runs the constructor. create() wraps two
 * providers in a new factory. newInstance lets a caller that already holds both inputs build an
 * operation with no providers at all.
 */
package com.dorvonix.mapping.operations;

import com.dorvonix.mapping.connectivity.Mapping4gUseCase;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperation4gMapping_Factory implements Factory<MappingOperation4gMapping> {
  private final Provider<Mapping4gUseCase> mapping4gProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperation4gMapping_Factory(Provider<Mapping4gUseCase> mapping4gProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.mapping4gProvider = mapping4gProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * The providers are asked again on every call, and Java evaluates the arguments left to right,
   * so the 4G use case is fetched before the diagnostics one and each call returns a newly
   * constructed operation.
   */
  @Override
  public MappingOperation4gMapping get() {
    return newInstance(mapping4gProvider.get(), diagnosticsProvider.get());
  }

  public static MappingOperation4gMapping_Factory create(
      Provider<Mapping4gUseCase> mapping4gProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperation4gMapping_Factory(mapping4gProvider, diagnosticsProvider);
  }

  public static MappingOperation4gMapping newInstance(Mapping4gUseCase muc,
      MappingDiagnosticsUseCase mduc) {
    return new MappingOperation4gMapping(muc, mduc);
  }
}
