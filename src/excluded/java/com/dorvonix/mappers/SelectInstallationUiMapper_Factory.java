/*
 * Builds SelectInstallationUiMapper objects from two injected providers, one for a
 * ResourceProvider and one for an application Context. Each get() fetches one value from each
 * provider and hands both to newInstance(), which calls the mapper's constructor. Unlike the
 * no-argument factories, create() makes a new factory each time.
 */
package com.dorvonix.mappers;

import android.content.Context;

import com.dorvonix.common.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SelectInstallationUiMapper_Factory implements Factory<SelectInstallationUiMapper> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<Context> appContextProvider;

  public SelectInstallationUiMapper_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<Context> appContextProvider) {
    this.resourceProvider = resourceProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SelectInstallationUiMapper get() {
    // Both providers are queried on every call. The argument order must match
    // newInstance(ResourceProvider, Context).
    return newInstance(resourceProvider.get(), appContextProvider.get());
  }

  public static SelectInstallationUiMapper_Factory create(
      Provider<ResourceProvider> resourceProvider, Provider<Context> appContextProvider) {
    return new SelectInstallationUiMapper_Factory(resourceProvider, appContextProvider);
  }

  public static SelectInstallationUiMapper newInstance(ResourceProvider resourceProvider,
      Context appContext) {
    return new SelectInstallationUiMapper(resourceProvider, appContext);
  }
}
