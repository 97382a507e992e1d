/*
 * Builds OobePersistenceRepository objects for Dagger by taking an Application from the stored
 * provider and handing it to the constructor through newInstance. create wraps a provider in a new
 * factory, and newInstance lets other code build a repository directly.
 */
package com.dorvonix.feature.oobe.repository;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OobePersistenceRepository_Factory implements Factory<OobePersistenceRepository> {
  private final Provider<Application> appProvider;

  public OobePersistenceRepository_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public OobePersistenceRepository get() {
    // Nothing is cached here, so every get() asks the provider again and constructs a new
    // repository.
    return newInstance(appProvider.get());
  }

  public static OobePersistenceRepository_Factory create(Provider<Application> appProvider) {
    return new OobePersistenceRepository_Factory(appProvider);
  }

  public static OobePersistenceRepository newInstance(Application app) {
    return new OobePersistenceRepository(app);
  }
}
