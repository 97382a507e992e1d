/*
 * Supplies MappingCameraResolutionUseCase objects to Dagger from the Application. get() resolves
 * the stored Provider and hands the Application to newInstance, which calls the constructor.
 * create() wraps a Provider in a new factory, and because newInstance runs every time, each get()
 * builds a fresh use case.
 */
package com.dorvonix.mapping.camera;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingCameraResolutionUseCase_Factory implements Factory<MappingCameraResolutionUseCase> {
  private final Provider<Application> applicationProvider;

  public MappingCameraResolutionUseCase_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MappingCameraResolutionUseCase get() {
    return newInstance(applicationProvider.get());
  }

  public static MappingCameraResolutionUseCase_Factory create(
      Provider<Application> applicationProvider) {
    return new MappingCameraResolutionUseCase_Factory(applicationProvider);
  }

  public static MappingCameraResolutionUseCase newInstance(Application application) {
    return new MappingCameraResolutionUseCase(application);
  }
}
