/*
 * Builds an InterpolationUseCase for Dagger by asking the stored Provider for a
 * MappingDiagnosticsUseCase on each get() and passing it to newInstance, which holds the
 * constructor call. The static create and newInstance let the component keep a factory or
 * construct directly with a resolved dependency.
 */
package com.dorvonix.mapping.interpolation;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InterpolationUseCase_Factory implements Factory<InterpolationUseCase> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public InterpolationUseCase_Factory(Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public InterpolationUseCase get() {
    // The provider is asked at every call, so whether callers share one diagnostics object depends
    // on that provider's scope, not on this factory.
    return newInstance(diagnosticsProvider.get());
  }

  public static InterpolationUseCase_Factory create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new InterpolationUseCase_Factory(diagnosticsProvider);
  }

  public static InterpolationUseCase newInstance(MappingDiagnosticsUseCase diagnostics) {
    return new InterpolationUseCase(diagnostics);
  }
}
