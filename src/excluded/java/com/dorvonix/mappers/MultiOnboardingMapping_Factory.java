/*
 * Supplies MultiOnboardingMapping objects backed by a ResourceProvider. The factory stores the
 * provider. Each get() asks it for a ResourceProvider at that moment and hands it to
 * newInstance(), which runs the MultiOnboardingMapping constructor and returns a new object every
 * time.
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
public final class MultiOnboardingMapping_Factory implements Factory<MultiOnboardingMapping> {
  private final Provider<ResourceProvider> resourceProvider;

  public MultiOnboardingMapping_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public MultiOnboardingMapping get() {
    return newInstance(resourceProvider.get());
  }

  /**
   * Each call wraps the given provider in a new factory. Two factories built from the same
   * provider still yield distinct mapping objects on each get().
   */
  public static MultiOnboardingMapping_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new MultiOnboardingMapping_Factory(resourceProvider);
  }

  public static MultiOnboardingMapping newInstance(ResourceProvider resourceProvider) {
    return new MultiOnboardingMapping(resourceProvider);
  }
}
