/*
 * Supplies MappingCamerasProvider objects to Dagger from the camera2 CameraManager and the
 * diagnostics use case. get() resolves both stored Providers, CameraManager first, and hands them
 * to newInstance, which calls the constructor. create() builds the factory from the two Providers.
 * Because newInstance runs on every get(), each call returns a new MappingCamerasProvider.
 */
package com.dorvonix.mapping.camera;

import android.hardware.camera2.CameraManager;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingCamerasProvider_Factory implements Factory<MappingCamerasProvider> {
  private final Provider<CameraManager> cameraManagerProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingCamerasProvider_Factory(Provider<CameraManager> cameraManagerProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.cameraManagerProvider = cameraManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingCamerasProvider get() {
    return newInstance(cameraManagerProvider.get(), diagnosticsProvider.get());
  }

  public static MappingCamerasProvider_Factory create(
      Provider<CameraManager> cameraManagerProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingCamerasProvider_Factory(cameraManagerProvider, diagnosticsProvider);
  }

  /**
   * Callable directly, without Providers, when both dependencies are already resolved.
   */
  public static MappingCamerasProvider newInstance(CameraManager cameraManager,
      MappingDiagnosticsUseCase mduc) {
    return new MappingCamerasProvider(cameraManager, mduc);
  }
}
