/*
 * Builds NetworkConfigUiMapper instances for the dependency graph. It holds a Provider of
 * ResourceProvider, resolves that provider again on each get call, and passes the result to the
 * mapper's constructor through newInstance.
 */
package com.dorvonix.feature.device.settings.mappers;

import com.dorvonix.common.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkConfigUiMapper_Factory implements Factory<NetworkConfigUiMapper> {
  private final Provider<ResourceProvider> resourceProvider;

  public NetworkConfigUiMapper_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public NetworkConfigUiMapper get() {
    // The provider is resolved here and not in the constructor, so a ResourceProvider is obtained
    // only when a mapper is actually requested.
    return newInstance(resourceProvider.get());
  }

  public static NetworkConfigUiMapper_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new NetworkConfigUiMapper_Factory(resourceProvider);
  }

  public static NetworkConfigUiMapper newInstance(ResourceProvider resourceProvider) {
    return new NetworkConfigUiMapper(resourceProvider);
  }
}
