/*
 * Builds MappingOrientationService objects for dependency injection, taking the Application from a
 * provider each time a service is requested. get resolves the provider and passes the result to
 * newInstance, so both paths construct the service the same way; create only wraps the provider in
 * a new factory.
 */
package com.dorvonix.mapping.orientation;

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
public final class MappingOrientationService_Factory implements Factory<MappingOrientationService> {
  private final Provider<Application> appProvider;

  public MappingOrientationService_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public MappingOrientationService get() {
    // Each call makes a new service, because this factory caches no instance between calls.
    return newInstance(appProvider.get());
  }

  public static MappingOrientationService_Factory create(Provider<Application> appProvider) {
    return new MappingOrientationService_Factory(appProvider);
  }

  public static MappingOrientationService newInstance(Application app) {
    return new MappingOrientationService(app);
  }
}
