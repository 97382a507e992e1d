/*
 * Builds CameraOptionsUseCase instances for dependency injection from three providers: a
 * MappingContext, a MappingCamerasProvider and a MappingDiagnosticsUseCase. The constructor and
 * create() only store the providers. Each get() call pulls one value from each provider and passes
 * them to newInstance, which calls the use case constructor directly.
 */
package com.dorvonix.mapping.scanner.cameraOptions;

import com.dorvonix.mapping.camera.MappingCamerasProvider;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CameraOptionsUseCase_Factory implements Factory<CameraOptionsUseCase> {
  private final Provider<MappingContext> mappingContextProvider;

  private final Provider<MappingCamerasProvider> camerasProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public CameraOptionsUseCase_Factory(Provider<MappingContext> mappingContextProvider,
      Provider<MappingCamerasProvider> camerasProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.mappingContextProvider = mappingContextProvider;
    this.camerasProvider = camerasProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public CameraOptionsUseCase get() {
    // Asks each provider once per call, in constructor-parameter order, so every call builds a
    // distinct use case from whatever the providers return at that moment.
    return newInstance(mappingContextProvider.get(), camerasProvider.get(), diagnosticsProvider.get());
  }

  public static CameraOptionsUseCase_Factory create(
      Provider<MappingContext> mappingContextProvider,
      Provider<MappingCamerasProvider> camerasProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new CameraOptionsUseCase_Factory(mappingContextProvider, camerasProvider, diagnosticsProvider);
  }

  /**
   * Static path that skips the providers entirely, for callers that already hold the three
   * dependencies; it always constructs a new use case.
   */
  public static CameraOptionsUseCase newInstance(MappingContext mappingContext,
      MappingCamerasProvider camerasProvider, MappingDiagnosticsUseCase diagnosticsUseCase) {
    return new CameraOptionsUseCase(mappingContext, camerasProvider, diagnosticsUseCase);
  }
}
