/*
 * Builds SensorsService objects for Dagger from an Application provider. get() resolves the
 * Application on each call and passes it through newInstance() to the constructor, so no instance
 * is shared between calls.
 */
package com.dorvonix.utility.sensors;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SensorsService_Factory implements Factory<SensorsService> {
  private final Provider<Application> appProvider;

  public SensorsService_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SensorsService get() {
    return newInstance(appProvider.get());
  }

  // Each call makes a new factory around the given provider.
  public static SensorsService_Factory create(Provider<Application> appProvider) {
    return new SensorsService_Factory(appProvider);
  }

  public static SensorsService newInstance(Application app) {
    return new SensorsService(app);
  }
}
