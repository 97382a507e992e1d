/*
 * Adapts UtilityModule's provideMotionDetectionService method to Dagger's Factory interface. get()
 * resolves the Application and passes it to provideMotionDetectionService(), which delegates to
 * the module's INSTANCE and rejects a null result.
 */
package com.dorvonix.utility;

import android.app.Application;

import com.dorvonix.utility.sensors.MotionDetectionService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records that the binding has Singleton scope; this class keeps no instance itself, so each get()
 * still calls the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UtilityModule_ProvideMotionDetectionServiceFactory implements Factory<MotionDetectionService> {
  private final Provider<Application> appProvider;

  public UtilityModule_ProvideMotionDetectionServiceFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public MotionDetectionService get() {
    return provideMotionDetectionService(appProvider.get());
  }

  public static UtilityModule_ProvideMotionDetectionServiceFactory create(
      Provider<Application> appProvider) {
    return new UtilityModule_ProvideMotionDetectionServiceFactory(appProvider);
  }

  public static MotionDetectionService provideMotionDetectionService(Application app) {
    // A null returned by the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UtilityModule.INSTANCE.provideMotionDetectionService(app));
  }
}
