/*
 * Builds LocalStepAcquisitionUseCase from twelve dependencies. They are the Application, the
 * mapping context, the camera acquisition and calibration use cases, camera settings and metadata
 * providers, step analysis and vibration use cases, object streaming, orientation and precise
 * clock services, and diagnostics. The constructor and create() only store one Provider per
 * dependency, and nothing is resolved until get(). get() pulls each Provider once and passes the
 * results to newInstance, which calls the twelve-argument constructor in the same order. The
 * factory declares no scope, so every get() yields a separate use case.
 */
package com.dorvonix.mapping.acquisition;

import android.app.Application;

import com.dorvonix.mapping.analysis.StepAnalysisUseCase;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.metadata.MappingCameraSettingsProvider;
import com.dorvonix.mapping.metadata.MappingMetadataProvider;
import com.dorvonix.mapping.orientation.MappingOrientationService;
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase;
import com.dorvonix.utility.precisetime.PreciseClockService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalStepAcquisitionUseCase_Factory implements Factory<LocalStepAcquisitionUseCase> {
  /**
   * Every field is a Provider, so building this factory creates none of the twelve dependencies;
   * they come into being only when get() is called.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<MappingContext> contextProvider;

  private final Provider<CameraAcquisitionUseCase> cameraProvider;

  /**
   * CameraCalibrationUseCase's constructor itself needs frame LED counting, object streaming,
   * patterns and diagnostics, so resolving this provider can build that whole subtree first.
   */
  private final Provider<CameraCalibrationUseCase> cameraCalibrationProvider;

  private final Provider<MappingCameraSettingsProvider> cameraSettingsProvider;

  private final Provider<MappingMetadataProvider> metadataProvider;

  private final Provider<StepAnalysisUseCase> stepAnalyzerProvider;

  private final Provider<StepVibrationsUseCase> stepVibrationsProvider;

  /**
   * MappingObjectStreamingUseCase is also a constructor argument of CameraCalibrationUseCase, so
   * one get() here can request it twice; whether both requests give the same object depends on
   * that type's binding scope.
   */
  private final Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider;

  private final Provider<MappingOrientationService> orientationServiceProvider;

  private final Provider<PreciseClockService> preciseClockServiceProvider;

  /**
   * Diagnostics is likewise needed by CameraCalibrationUseCase, so the same double request can
   * happen for it within one get().
   */
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public LocalStepAcquisitionUseCase_Factory(Provider<Application> applicationProvider,
      Provider<MappingContext> contextProvider, Provider<CameraAcquisitionUseCase> cameraProvider,
      Provider<CameraCalibrationUseCase> cameraCalibrationProvider,
      Provider<MappingCameraSettingsProvider> cameraSettingsProvider,
      Provider<MappingMetadataProvider> metadataProvider,
      Provider<StepAnalysisUseCase> stepAnalyzerProvider,
      Provider<StepVibrationsUseCase> stepVibrationsProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider,
      Provider<MappingOrientationService> orientationServiceProvider,
      Provider<PreciseClockService> preciseClockServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.cameraProvider = cameraProvider;
    this.cameraCalibrationProvider = cameraCalibrationProvider;
    this.cameraSettingsProvider = cameraSettingsProvider;
    this.metadataProvider = metadataProvider;
    this.stepAnalyzerProvider = stepAnalyzerProvider;
    this.stepVibrationsProvider = stepVibrationsProvider;
    this.objectStreamingUseCaseProvider = objectStreamingUseCaseProvider;
    this.orientationServiceProvider = orientationServiceProvider;
    this.preciseClockServiceProvider = preciseClockServiceProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public LocalStepAcquisitionUseCase get() {
    // Arguments are evaluated left to right, so applicationProvider is queried first and
    // diagnosticsProvider last; an exception from any provider ends get() and no use case is
    // returned.
    return newInstance(applicationProvider.get(), contextProvider.get(), cameraProvider.get(), cameraCalibrationProvider.get(), cameraSettingsProvider.get(), metadataProvider.get(), stepAnalyzerProvider.get(), stepVibrationsProvider.get(), objectStreamingUseCaseProvider.get(), orientationServiceProvider.get(), preciseClockServiceProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Returns a new factory each time it is called; a caller that wants to reuse one factory must
   * keep the returned object.
   */
  public static LocalStepAcquisitionUseCase_Factory create(
      Provider<Application> applicationProvider, Provider<MappingContext> contextProvider,
      Provider<CameraAcquisitionUseCase> cameraProvider,
      Provider<CameraCalibrationUseCase> cameraCalibrationProvider,
      Provider<MappingCameraSettingsProvider> cameraSettingsProvider,
      Provider<MappingMetadataProvider> metadataProvider,
      Provider<StepAnalysisUseCase> stepAnalyzerProvider,
      Provider<StepVibrationsUseCase> stepVibrationsProvider,
      Provider<MappingObjectStreamingUseCase> objectStreamingUseCaseProvider,
      Provider<MappingOrientationService> orientationServiceProvider,
      Provider<PreciseClockService> preciseClockServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new LocalStepAcquisitionUseCase_Factory(applicationProvider, contextProvider, cameraProvider, cameraCalibrationProvider, cameraSettingsProvider, metadataProvider, stepAnalyzerProvider, stepVibrationsProvider, objectStreamingUseCaseProvider, orientationServiceProvider, preciseClockServiceProvider, diagnosticsProvider);
  }

  /**
   * Direct construction path for callers that already hold all twelve objects; the parameter order
   * must stay in step with the LocalStepAcquisitionUseCase constructor.
   */
  public static LocalStepAcquisitionUseCase newInstance(Application application, MappingContext context,
      CameraAcquisitionUseCase camera, CameraCalibrationUseCase cameraCalibration,
      MappingCameraSettingsProvider cameraSettings, MappingMetadataProvider metadata,
      StepAnalysisUseCase stepAnalyzer, StepVibrationsUseCase stepVibrations,
      MappingObjectStreamingUseCase objectStreamingUseCase, MappingOrientationService orientationService,
      PreciseClockService preciseClockService, MappingDiagnosticsUseCase diagnostics) {
    return new LocalStepAcquisitionUseCase(application, context, camera, cameraCalibration, cameraSettings, metadata, stepAnalyzer, stepVibrations, objectStreamingUseCase, orientationService, preciseClockService, diagnostics);
  }
}
