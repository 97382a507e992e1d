/*
 * Assembles MappingUseCaseFactory from ten dependencies. They are interpolation, layout geometry,
 * map configuration, reconstruction and reconstruction feedback, mapping feedback, object
 * streaming, a StepAcquisitionUseCaseFactory, a CoordinateMapper and diagnostics. Only Providers
 * are stored at construction. get() resolves them all in declaration order and passes them to
 * newInstance, which calls the constructor with the same order. No scope is recorded, so each
 * get() returns a separate MappingUseCaseFactory holding whatever instances the ten bindings
 * return.
 */
package com.dorvonix.mapping.acquisition;

import com.android.app.datasource.api.mapper.CoordinateMapper;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.feedback.MappingFeedbackUseCase;
import com.dorvonix.mapping.interpolation.InterpolationUseCase;
import com.dorvonix.mapping.layout.LayoutGeometryUseCase;
import com.dorvonix.mapping.reconstruction.ReconstructionFeedbackUseCase;
import com.dorvonix.mapping.reconstruction.ReconstructionUseCase;
import com.dorvonix.mapping.streaming.MapConfigUseCase;
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingUseCaseFactory_Factory implements Factory<MappingUseCaseFactory> {
  /**
   * Providers let this factory exist before any of these mapping use cases are made; they are
   * created only when get() runs.
   */
  private final Provider<InterpolationUseCase> interpolationProvider;

  private final Provider<LayoutGeometryUseCase> layoutGeometryProvider;

  /**
   * MapConfigUseCase sits in the streaming package beside MappingObjectStreamingUseCase, but the
   * two are injected through separate providers.
   */
  private final Provider<MapConfigUseCase> mapConfigUseCaseProvider;

  private final Provider<ReconstructionUseCase> reconstructionProvider;

  private final Provider<MappingFeedbackUseCase> feedbackUseCaseProvider;

  private final Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider;

  private final Provider<ReconstructionFeedbackUseCase> reconstructionFeedbackUseCaseProvider;

  /**
   * Neither the local nor the remote step acquisition use case is injected here, only
   * StepAcquisitionUseCaseFactory, so this factory does not depend directly on the two step
   * acquisition factories in this package.
   */
  private final Provider<StepAcquisitionUseCaseFactory> stepAcquisitionUseCaseFactoryProvider;

  /**
   * CoordinateMapper comes from com.android.app.datasource.api.mapper, the only dependency here
   * outside the com.dorvonix packages.
   */
  private final Provider<CoordinateMapper> coordinateMapperProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingUseCaseFactory_Factory(Provider<InterpolationUseCase> interpolationProvider,
      Provider<LayoutGeometryUseCase> layoutGeometryProvider, Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<ReconstructionUseCase> reconstructionProvider,
      Provider<MappingFeedbackUseCase> feedbackUseCaseProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider,
      Provider<ReconstructionFeedbackUseCase> reconstructionFeedbackUseCaseProvider,
      Provider<StepAcquisitionUseCaseFactory> stepAcquisitionUseCaseFactoryProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.interpolationProvider = interpolationProvider;
    this.layoutGeometryProvider = layoutGeometryProvider;
    this.mapConfigUseCaseProvider = mapConfigUseCaseProvider;
    this.reconstructionProvider = reconstructionProvider;
    this.feedbackUseCaseProvider = feedbackUseCaseProvider;
    this.objectStreamingUseCaseProvider = objectStreamingUseCaseProvider;
    this.reconstructionFeedbackUseCaseProvider = reconstructionFeedbackUseCaseProvider;
    this.stepAcquisitionUseCaseFactoryProvider = stepAcquisitionUseCaseFactoryProvider;
    this.coordinateMapperProvider = coordinateMapperProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingUseCaseFactory get() {
    // Ten get() calls run left to right; a failure in any of them propagates and no
    // MappingUseCaseFactory is returned.
    return newInstance(interpolationProvider.get(), layoutGeometryProvider.get(), mapConfigUseCaseProvider.get(), reconstructionProvider.get(), feedbackUseCaseProvider.get(), objectStreamingUseCaseProvider.get(), reconstructionFeedbackUseCaseProvider.get(), stepAcquisitionUseCaseFactoryProvider.get(), coordinateMapperProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Returns a new factory on each call, wrapping the ten Providers unchanged.
   */
  public static MappingUseCaseFactory_Factory create(Provider<InterpolationUseCase> interpolationProvider,
      Provider<LayoutGeometryUseCase> layoutGeometryProvider, Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<ReconstructionUseCase> reconstructionProvider,
      Provider<MappingFeedbackUseCase> feedbackUseCaseProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider,
      Provider<ReconstructionFeedbackUseCase> reconstructionFeedbackUseCaseProvider,
      Provider<StepAcquisitionUseCaseFactory> stepAcquisitionUseCaseFactoryProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingUseCaseFactory_Factory(interpolationProvider, layoutGeometryProvider, mapConfigUseCaseProvider, reconstructionProvider, feedbackUseCaseProvider, objectStreamingUseCaseProvider, reconstructionFeedbackUseCaseProvider, stepAcquisitionUseCaseFactoryProvider, coordinateMapperProvider, diagnosticsProvider);
  }

  /**
   * Direct construction path with the same ten-argument order as the MappingUseCaseFactory
   * constructor.
   */
  public static MappingUseCaseFactory newInstance(InterpolationUseCase interpolation,
      LayoutGeometryUseCase layoutGeometry, MapConfigUseCase mapConfigUseCase, ReconstructionUseCase reconstruction,
      MappingFeedbackUseCase feedbackUseCase, MappingObjectStreamingUseCase objectStreamingUseCase,
      ReconstructionFeedbackUseCase reconstructionFeedbackUseCase, StepAcquisitionUseCaseFactory stepAcquisitionUseCaseFactory,
      CoordinateMapper coordinateMapper, MappingDiagnosticsUseCase diagnostics) {
    return new MappingUseCaseFactory(interpolation, layoutGeometry, mapConfigUseCase, reconstruction, feedbackUseCase, objectStreamingUseCase, reconstructionFeedbackUseCase, stepAcquisitionUseCaseFactory, coordinateMapper, diagnostics);
  }
}
