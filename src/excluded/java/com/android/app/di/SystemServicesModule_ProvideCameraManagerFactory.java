/*
 * Obtains a CameraManager for the Application that a Provider supplies, by delegating to
 * SystemServicesModule.INSTANCE. get() resolves the Application on each call and passes it to the
 * static provider method, which throws rather than return null.
 */
package com.android.app.di;

import android.app.Application;
import android.hardware.camera2.CameraManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * SystemServicesModule_ProvideCameraManagerFactory class implement factory method.
 * It provides instance of CameraManager.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SystemServicesModule_ProvideCameraManagerFactory implements Factory<CameraManager> {
  /**
   * Read on every get(), so the Application is not captured at construction.
   */
  private final Provider<Application> applicationProvider;

  public SystemServicesModule_ProvideCameraManagerFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Fetches the Application and then asks the module for the CameraManager.
   */
  @Override
  public CameraManager get() {
    return provideCameraManager(applicationProvider.get());
  }

  /**
   * Returns a new factory bound to the given Provider.
   */
  public static SystemServicesModule_ProvideCameraManagerFactory create(
      Provider<Application> applicationProvider) {
    return new SystemServicesModule_ProvideCameraManagerFactory(applicationProvider);
  }

  /**
   * Wraps the module call so that a null CameraManager becomes an exception instead of a return
   * value.
   */
  public static CameraManager provideCameraManager(Application application) {
    return Preconditions.checkNotNullFromProvides(SystemServicesModule.INSTANCE.provideCameraManager(application));
  }
}
