/*
 * Dagger factory for OverlayDisplayerViewModel. It keeps a provider of OverlayDisplayService, and
 * on each get() it asks that provider for a service and passes it to newInstance, which calls the
 * view-model constructor.
 */
package com.dorvonix.ui.components.interoperability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OverlayDisplayerViewModel_Factory implements Factory<OverlayDisplayerViewModel> {
  private final Provider<OverlayDisplayService> serviceProvider;

  public OverlayDisplayerViewModel_Factory(Provider<OverlayDisplayService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  /**
   * Each call builds a new view model; whether it shares a service with earlier ones depends only
   * on what the provider returns.
   */
  @Override
  public OverlayDisplayerViewModel get() {
    return newInstance(serviceProvider.get());
  }

  public static OverlayDisplayerViewModel_Factory create(
      Provider<OverlayDisplayService> serviceProvider) {
    return new OverlayDisplayerViewModel_Factory(serviceProvider);
  }

  public static OverlayDisplayerViewModel newInstance(OverlayDisplayService service) {
    return new OverlayDisplayerViewModel(service);
  }
}
