/*
 * Builds UIMapper objects from a Context provider and a ResourceProvider provider. get() pulls one
 * value from each provider and passes them, Context first, to the mapper's constructor through
 * newInstance(). create() returns a new factory on each call.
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
public final class UIMapper_Factory implements Factory<UIMapper> {
  private final Provider<Context> appContextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public UIMapper_Factory(Provider<Context> appContextProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.appContextProvider = appContextProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public UIMapper get() {
    // Here the Context argument comes first, which is the reverse of SelectInstallationUiMapper's
    // constructor order.
    return newInstance(appContextProvider.get(), resourceProvider.get());
  }

  public static UIMapper_Factory create(Provider<Context> appContextProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new UIMapper_Factory(appContextProvider, resourceProvider);
  }

  public static UIMapper newInstance(Context appContext, ResourceProvider resourceProvider) {
    return new UIMapper(appContext, resourceProvider);
  }
}
