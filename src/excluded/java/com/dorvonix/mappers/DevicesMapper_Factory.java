/*
 * Supplies DevicesMapper objects backed by a ResourceProvider. The stored provider is queried on
 * every get(), and its result goes to newInstance(), which constructs the mapper. newInstance()
 * also serves callers that already have a ResourceProvider.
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
public final class DevicesMapper_Factory implements Factory<DevicesMapper> {
  /**
   * This field holds the provider, not a ResourceProvider. The field name drops the usual Provider
   * suffix.
   */
  private final Provider<ResourceProvider> resourceProvider;

  public DevicesMapper_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public DevicesMapper get() {
    return newInstance(resourceProvider.get());
  }

  public static DevicesMapper_Factory create(Provider<ResourceProvider> resourceProvider) {
    return new DevicesMapper_Factory(resourceProvider);
  }

  public static DevicesMapper newInstance(ResourceProvider resourceProvider) {
    return new DevicesMapper(resourceProvider);
  }
}
