/*
 * Supplies MappingCameraSession objects to Dagger from six dependencies: the Application, the
 * camera2 CameraManager, the orientation service, the camera resolution use case, the precise
 * clock service and the diagnostics use case. Each is held as a Provider from construction. get()
 * resolves all six and passes them to newInstance, which calls the MappingCameraSession
 * constructor in that same order. create() is the static entry point that wraps the six Providers
 * in a factory.
 */
package com.dorvonix.mapping.camera;

import android.app.Application;
import android.hardware.camera2.CameraManager;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.orientation.MappingOrientationService;
import com.dorvonix.utility.precisetime.PreciseClockService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingCameraSession_Factory implements Factory<MappingCameraSession> {
  private final Provider<Application> applicationProvider;

  private final Provider<CameraManager> cameraManagerProvider;

  private final Provider<MappingOrientationService> orientationProvider;

  private final Provider<MappingCameraResolutionUseCase> cameraResolutionUseCaseProvider;

  private final Provider<PreciseClockService> preciseClockServiceProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingCameraSession_Factory(Provider<Application> applicationProvider,
      Provider<CameraManager> cameraManagerProvider,
      Provider<MappingOrientationService> orientationProvider,
      Provider<MappingCameraResolutionUseCase> cameraResolutionUseCaseProvider,
      Provider<PreciseClockService> preciseClockServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.applicationProvider = applicationProvider;
    this.cameraManagerProvider = cameraManagerProvider;
    this.orientationProvider = orientationProvider;
    this.cameraResolutionUseCaseProvider = cameraResolutionUseCaseProvider;
    this.preciseClockServiceProvider = preciseClockServiceProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingCameraSession get() {
    // Arguments are evaluated left to right, so the Providers are resolved in field order,
    // Application first and diagnostics last. Because newInstance runs on every call, each call
    // builds a new session.
    return newInstance(applicationProvider.get(), cameraManagerProvider.get(), orientationProvider.get(), cameraResolutionUseCaseProvider.get(), preciseClockServiceProvider.get(), diagnosticsProvider.get());
  }

  public static MappingCameraSession_Factory create(Provider<Application> applicationProvider,
      Provider<CameraManager> cameraManagerProvider,
      Provider<MappingOrientationService> orientationProvider,
      Provider<MappingCameraResolutionUseCase> cameraResolutionUseCaseProvider,
      Provider<PreciseClockService> preciseClockServiceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingCameraSession_Factory(applicationProvider, cameraManagerProvider, orientationProvider, cameraResolutionUseCaseProvider, preciseClockServiceProvider, diagnosticsProvider);
  }

  /**
   * The parameter order mirrors the constructor and the Provider order used by get(). Changing the
   * constructor's signature needs the same change here, in get(), in create() and in the stored
   * fields.
   */
  public static MappingCameraSession newInstance(Application application,
      CameraManager cameraManager, MappingOrientationService orientationService,
      MappingCameraResolutionUseCase cameraResolutionUseCase,
      PreciseClockService preciseClockService, MappingDiagnosticsUseCase diagnostics) {
    return new MappingCameraSession(application, cameraManager, orientationService, cameraResolutionUseCase, preciseClockService, diagnostics);
  }
}
