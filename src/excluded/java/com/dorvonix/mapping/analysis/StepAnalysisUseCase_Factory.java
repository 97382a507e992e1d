/*
 * Supplies StepAnalysisUseCase objects to Dagger from three dependencies: camera settings, a
 * reconstruction data adapter and the diagnostics use case. Each arrives as a Provider stored at
 * construction. get() resolves all three, in the order camera settings, reconstruction adapter,
 * diagnostics, and passes them to newInstance, which calls the constructor in that same order.
 * create() wraps the three Providers in a new factory.
 */
package com.dorvonix.mapping.analysis;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.metadata.MappingCameraSettingsProvider;
import com.dorvonix.mapping.reconstruction.ReconstructionDataAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StepAnalysisUseCase_Factory implements Factory<StepAnalysisUseCase> {
  private final Provider<MappingCameraSettingsProvider> cameraSettingsProvider;

  private final Provider<ReconstructionDataAdapter> reconstructionAdapterProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public StepAnalysisUseCase_Factory(Provider<MappingCameraSettingsProvider> cameraSettingsProvider,
      Provider<ReconstructionDataAdapter> reconstructionAdapterProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.cameraSettingsProvider = cameraSettingsProvider;
    this.reconstructionAdapterProvider = reconstructionAdapterProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public StepAnalysisUseCase get() {
    // Arguments are evaluated left to right, so the Providers are resolved in field order, and a
    // new StepAnalysisUseCase is built on every call.
    return newInstance(cameraSettingsProvider.get(), reconstructionAdapterProvider.get(), diagnosticsProvider.get());
  }

  public static StepAnalysisUseCase_Factory create(
      Provider<MappingCameraSettingsProvider> cameraSettingsProvider,
      Provider<ReconstructionDataAdapter> reconstructionAdapterProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new StepAnalysisUseCase_Factory(cameraSettingsProvider, reconstructionAdapterProvider, diagnosticsProvider);
  }

  /**
   * The parameter order mirrors the StepAnalysisUseCase constructor and the Provider order in
   * get(). A change to the constructor signature needs matching changes here, in get(), in
   * create() and in the fields.
   */
  public static StepAnalysisUseCase newInstance(MappingCameraSettingsProvider cameraSettingsProvider,
      ReconstructionDataAdapter reconstructionAdapter, MappingDiagnosticsUseCase mduc) {
    return new StepAnalysisUseCase(cameraSettingsProvider, reconstructionAdapter, mduc);
  }
}
