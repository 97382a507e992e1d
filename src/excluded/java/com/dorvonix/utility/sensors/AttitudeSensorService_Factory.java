/*
 * Builds AttitudeSensorService objects for Dagger. get() obtains the Application from the stored
 * provider and calls newInstance(). Nothing is cached, so each get() returns a new service, and
 * create() makes a new factory for each provider it receives.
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
public final class AttitudeSensorService_Factory implements Factory<AttitudeSensorService> {
  private final Provider<Application> appProvider;

  public AttitudeSensorService_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AttitudeSensorService get() {
    return newInstance(appProvider.get());
  }

  public static AttitudeSensorService_Factory create(Provider<Application> appProvider) {
    return new AttitudeSensorService_Factory(appProvider);
  }

  // Can be called directly with an Application, skipping the provider lookup in get().
  public static AttitudeSensorService newInstance(Application app) {
    return new AttitudeSensorService(app);
  }
}
