/*
 * Supplies DeviceUiMapper objects, which need an Android Context and a ResourceProvider. get()
 * reads both stored providers, context first, and hands the values to newInstance(), which calls
 * the DeviceUiMapper constructor. Nothing is cached, so each get() yields a new mapper.
 */
package com.dorvonix.mappers;

import android.content.Context;

import com.dorvonix.common.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata names Hilt's ApplicationContext. The Context supplied here is therefore
 * meant to be the application context rather than an activity's, which matters if the mapper
 * outlives a screen.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DeviceUiMapper_Factory implements Factory<DeviceUiMapper> {
  private final Provider<Context> appContextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public DeviceUiMapper_Factory(Provider<Context> appContextProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.appContextProvider = appContextProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public DeviceUiMapper get() {
    return newInstance(appContextProvider.get(), resourceProvider.get());
  }

  public static DeviceUiMapper_Factory create(Provider<Context> appContextProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new DeviceUiMapper_Factory(appContextProvider, resourceProvider);
  }

  public static DeviceUiMapper newInstance(Context appContext, ResourceProvider resourceProvider) {
    return new DeviceUiMapper(appContext, resourceProvider);
  }
}
