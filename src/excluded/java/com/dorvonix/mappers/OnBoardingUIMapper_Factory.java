/*
 * Builds OnBoardingUIMapper objects for the dependency graph. At each get() call it pulls one
 * ResourceProvider from the stored provider and passes it to the mapper's constructor through
 * newInstance().
 */
package com.dorvonix.mappers;

import com.dorvonix.common.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnBoardingUIMapper_Factory implements Factory<OnBoardingUIMapper> {
  private final Provider<ResourceProvider> resourceProvider;

  public OnBoardingUIMapper_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public OnBoardingUIMapper get() {
    // The provider is queried on every call. Whether mappers share one ResourceProvider therefore
    // depends on how the binding behind that provider is scoped.
    return newInstance(resourceProvider.get());
  }

  public static OnBoardingUIMapper_Factory create(Provider<ResourceProvider> resourceProvider) {
    return new OnBoardingUIMapper_Factory(resourceProvider);
  }

  public static OnBoardingUIMapper newInstance(ResourceProvider resourceProvider) {
    return new OnBoardingUIMapper(resourceProvider);
  }
}
