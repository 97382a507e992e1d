/*
 * Builds MappingObjectFrameLedCountUseCase from the Application, diagnostics, the orientation
 * service and the camera settings provider. Each dependency is kept as a Provider and resolved
 * again on every get(), in that order, before newInstance calls the constructor. With no scope
 * declared, every get() returns a new use case. CameraCalibrationUseCase_Factory takes this type
 * as its first dependency, so each calibration use case built through it also pulls in one of
 * these.
 */
package com.dorvonix.mapping.acquisition;

import android.app.Application;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.metadata.MappingCameraSettingsProvider;
import com.dorvonix.mapping.orientation.MappingOrientationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingObjectFrameLedCountUseCase_Factory implements Factory<MappingObjectFrameLedCountUseCase> {
  private final Provider<Application> applicationProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  private final Provider<MappingOrientationService> orientationServiceProvider;

  /**
   * Named mappingCameraSettingsProvider here, unlike cameraSettingsProvider in the step
   * acquisition factories, but it holds the same MappingCameraSettingsProvider type.
   */
  private final Provider<MappingCameraSettingsProvider> mappingCameraSettingsProvider;

  public MappingObjectFrameLedCountUseCase_Factory(Provider<Application> applicationProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider,
      Provider<MappingOrientationService> orientationServiceProvider,
      Provider<MappingCameraSettingsProvider> mappingCameraSettingsProvider) {
    this.applicationProvider = applicationProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.orientationServiceProvider = orientationServiceProvider;
    this.mappingCameraSettingsProvider = mappingCameraSettingsProvider;
  }

  @Override
  public MappingObjectFrameLedCountUseCase get() {
    // All four providers are resolved in one go, even if the use case does not need some of them
    // right away; no lazy wrapper delays any of them.
    return newInstance(applicationProvider.get(), diagnosticsProvider.get(), orientationServiceProvider.get(), mappingCameraSettingsProvider.get());
  }

  public static MappingObjectFrameLedCountUseCase_Factory create(
      Provider<Application> applicationProvider, Provider<MappingDiagnosticsUseCase> diagnosticsProvider,
      Provider<MappingOrientationService> orientationServiceProvider,
      Provider<MappingCameraSettingsProvider> mappingCameraSettingsProvider) {
    // Creates a new factory per call, storing the four Providers as given.
    return new MappingObjectFrameLedCountUseCase_Factory(applicationProvider, diagnosticsProvider, orientationServiceProvider, mappingCameraSettingsProvider);
  }

  /**
   * Lets callers with ready objects skip the Providers; the argument order matches the
   * constructor.
   */
  public static MappingObjectFrameLedCountUseCase newInstance(Application application,
      MappingDiagnosticsUseCase diagnostics, MappingOrientationService orientationService,
      MappingCameraSettingsProvider mappingCameraSettings) {
    return new MappingObjectFrameLedCountUseCase(application, diagnostics, orientationService, mappingCameraSettings);
  }
}
