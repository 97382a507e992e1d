/*
 * Builds AccelerometerSensorService objects from an Application provider. create() wraps the
 * provider; get() resolves the Application on every call and passes it to newInstance(), which
 * runs the constructor.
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
public final class AccelerometerSensorService_Factory implements Factory<AccelerometerSensorService> {
  // Kept as a provider so the Application is requested only when get() runs, not when the factory
  // is made.
  private final Provider<Application> appProvider;

  public AccelerometerSensorService_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AccelerometerSensorService get() {
    return newInstance(appProvider.get());
  }

  public static AccelerometerSensorService_Factory create(Provider<Application> appProvider) {
    return new AccelerometerSensorService_Factory(appProvider);
  }

  public static AccelerometerSensorService newInstance(Application app) {
    return new AccelerometerSensorService(app);
  }
}
