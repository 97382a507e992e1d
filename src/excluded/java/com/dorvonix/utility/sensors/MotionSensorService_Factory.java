/*
 * Builds MotionSensorService objects. create() wraps an Application provider in a new factory;
 * get() resolves that provider and passes the Application to newInstance(), which invokes the
 * constructor.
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
public final class MotionSensorService_Factory implements Factory<MotionSensorService> {
  private final Provider<Application> appProvider;

  public MotionSensorService_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public MotionSensorService get() {
    // Nothing is cached: each call asks the provider again and constructs a new service.
    return newInstance(appProvider.get());
  }

  public static MotionSensorService_Factory create(Provider<Application> appProvider) {
    return new MotionSensorService_Factory(appProvider);
  }

  public static MotionSensorService newInstance(Application app) {
    return new MotionSensorService(app);
  }
}
