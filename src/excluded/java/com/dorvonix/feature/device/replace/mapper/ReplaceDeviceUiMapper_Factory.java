/*
 * Supplies ReplaceDeviceUiMapper instances to the dependency graph, building each one from the
 * Application taken from appProvider at the moment get() runs.
 */
package com.dorvonix.feature.device.replace.mapper;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReplaceDeviceUiMapper_Factory implements Factory<ReplaceDeviceUiMapper> {
  private final Provider<Application> appProvider;

  public ReplaceDeviceUiMapper_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ReplaceDeviceUiMapper get() {
    // The Application is fetched on each call rather than at construction, so the factory can be
    // built before the graph can supply that value.
    return newInstance(appProvider.get());
  }

  public static ReplaceDeviceUiMapper_Factory create(Provider<Application> appProvider) {
    return new ReplaceDeviceUiMapper_Factory(appProvider);
  }

  public static ReplaceDeviceUiMapper newInstance(Application app) {
    return new ReplaceDeviceUiMapper(app);
  }
}
