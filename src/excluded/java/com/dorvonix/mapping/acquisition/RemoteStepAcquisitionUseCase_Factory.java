/*
 * Builds RemoteStepAcquisitionUseCase from thirteen dependencies. They start with a CoroutineScope
 * and go on to the Application, mapping context, camera calibration, camera settings, metadata,
 * precise clock, remote frame acquisition, step analysis and vibration use cases, a device runtime
 * repository, the orientation service and diagnostics. Compared with the local variant, it gets no
 * CameraAcquisitionUseCase and no object streaming use case, but adds the scope,
 * RemoteStepFramesAcquisition and DeviceRuntimeRepository. Every get() resolves all thirteen
 * providers in constructor order and passes them to newInstance; no scope is declared, so each
 * call makes a new use case.
 */
package com.dorvonix.mapping.acquisition;

import android.app.Application;

import com.dorvonix.mapping.analysis.StepAnalysisUseCase;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.metadata.MappingCameraSettingsProvider;
import com.dorvonix.mapping.metadata.MappingMetadataProvider;
import com.dorvonix.mapping.orientation.MappingOrientationService;
import com.dorvonix.repository.DeviceRuntimeRepository;
import com.dorvonix.utility.precisetime.PreciseClockService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.android.app.di.ApplicationScope")
@DaggerGenerated
public final class RemoteStepAcquisitionUseCase_Factory implements Factory<RemoteStepAcquisitionUseCase> {
  /**
   * The CoroutineScope is supplied from outside, so its lifetime and cancellation belong to
   * whoever binds it, not to this factory or the use case it builds.
   */
  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<MappingContext> contextProvider;

  /**
   * CameraCalibrationUseCase's constructor needs frame LED counting, object streaming, patterns
   * and diagnostics, so this provider can bring in object streaming indirectly even though this
   * factory does not inject it.
   */
  private final Provider<CameraCalibrationUseCase> cameraCalibrationProvider;

  private final Provider<MappingCameraSettingsProvider> cameraSettingsProvider;

  private final Provider<MappingMetadataProvider> metadataProvider;

  /**
   * Named preciseClockProvider here but preciseClockServiceProvider in the local factory; both
   * hold PreciseClockService.
   */
  private final Provider<PreciseClockService> preciseClockProvider;

  private final Provider<RemoteStepFramesAcquisition> framesAcquisitionProvider;

  private final Provider<StepAnalysisUseCase> stepAnalyzerProvider;

  private final Provider<StepVibrationsUseCase> stepVibrationsProvider;

  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<MappingOrientationService> orientationServiceProvider;

  /**
   * MappingDiagnosticsUseCase is also required by CameraCalibrationUseCase, so one get() can
   * request it twice; whether both requests return one object depends on its binding's scope.
   */
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public RemoteStepAcquisitionUseCase_Factory(Provider<CoroutineScope> externalScopeProvider,
      Provider<Application> applicationProvider, Provider<MappingContext> contextProvider,
      Provider<CameraCalibrationUseCase> cameraCalibrationProvider,
      Provider<MappingCameraSettingsProvider> cameraSettingsProvider,
      Provider<MappingMetadataProvider> metadataProvider,
      Provider<PreciseClockService> preciseClockProvider,
      Provider<RemoteStepFramesAcquisition> framesAcquisitionProvider,
      Provider<StepAnalysisUseCase> stepAnalyzerProvider,
      Provider<StepVibrationsUseCase> stepVibrationsProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<MappingOrientationService> orientationServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.externalScopeProvider = externalScopeProvider;
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.cameraCalibrationProvider = cameraCalibrationProvider;
    this.cameraSettingsProvider = cameraSettingsProvider;
    this.metadataProvider = metadataProvider;
    this.preciseClockProvider = preciseClockProvider;
    this.framesAcquisitionProvider = framesAcquisitionProvider;
    this.stepAnalyzerProvider = stepAnalyzerProvider;
    this.stepVibrationsProvider = stepVibrationsProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.orientationServiceProvider = orientationServiceProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public RemoteStepAcquisitionUseCase get() {
    // Arguments are evaluated left to right, so externalScopeProvider is queried first; an
    // exception from any provider ends get() without a use case.
    return newInstance(externalScopeProvider.get(), applicationProvider.get(), contextProvider.get(), cameraCalibrationProvider.get(), cameraSettingsProvider.get(), metadataProvider.get(), preciseClockProvider.get(), framesAcquisitionProvider.get(), stepAnalyzerProvider.get(), stepVibrationsProvider.get(), deviceRuntimeRepositoryProvider.get(), orientationServiceProvider.get(), diagnosticsProvider.get());
  }

  public static RemoteStepAcquisitionUseCase_Factory create(Provider<CoroutineScope> externalScopeProvider,
      Provider<Application> applicationProvider, Provider<MappingContext> contextProvider,
      Provider<CameraCalibrationUseCase> cameraCalibrationProvider,
      Provider<MappingCameraSettingsProvider> cameraSettingsProvider,
      Provider<MappingMetadataProvider> metadataProvider,
      Provider<PreciseClockService> preciseClockProvider,
      Provider<RemoteStepFramesAcquisition> framesAcquisitionProvider,
      Provider<StepAnalysisUseCase> stepAnalyzerProvider,
      Provider<StepVibrationsUseCase> stepVibrationsProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<MappingOrientationService> orientationServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    // Creates a new factory on every call, storing the thirteen Providers as passed.
    return new RemoteStepAcquisitionUseCase_Factory(externalScopeProvider, applicationProvider, contextProvider, cameraCalibrationProvider, cameraSettingsProvider, metadataProvider, preciseClockProvider, framesAcquisitionProvider, stepAnalyzerProvider, stepVibrationsProvider, deviceRuntimeRepositoryProvider, orientationServiceProvider, diagnosticsProvider);
  }

  /**
   * Builds the use case straight from ready objects; the thirteen parameters must keep the
   * RemoteStepAcquisitionUseCase constructor's order.
   */
  public static RemoteStepAcquisitionUseCase newInstance(CoroutineScope externalScope, Application application,
      MappingContext context, CameraCalibrationUseCase cameraCalibration,
      MappingCameraSettingsProvider cameraSettings, MappingMetadataProvider metadata,
      PreciseClockService preciseClock, RemoteStepFramesAcquisition framesAcquisition,
      StepAnalysisUseCase stepAnalyzer, StepVibrationsUseCase stepVibrations,
      DeviceRuntimeRepository deviceRuntimeRepository, MappingOrientationService orientationService,
      MappingDiagnosticsUseCase diagnostics) {
    return new RemoteStepAcquisitionUseCase(externalScope, application, context, cameraCalibration, cameraSettings, metadata, preciseClock, framesAcquisition, stepAnalyzer, stepVibrations, deviceRuntimeRepository, orientationService, diagnostics);
  }
}
