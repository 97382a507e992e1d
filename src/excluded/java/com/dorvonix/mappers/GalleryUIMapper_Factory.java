/*
 * Supplies GalleryUIMapper objects built on a ResourceProvider. The factory keeps only the
 * provider. Each get() fetches a current ResourceProvider and passes it to newInstance(), which
 * returns a new mapper.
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
public final class GalleryUIMapper_Factory implements Factory<GalleryUIMapper> {
  private final Provider<ResourceProvider> resourceProvider;

  /**
   * The constructor takes the provider as given. Nothing is fetched until get() runs, so a failing
   * provider only shows up then.
   */
  public GalleryUIMapper_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public GalleryUIMapper get() {
    return newInstance(resourceProvider.get());
  }

  public static GalleryUIMapper_Factory create(Provider<ResourceProvider> resourceProvider) {
    return new GalleryUIMapper_Factory(resourceProvider);
  }

  public static GalleryUIMapper newInstance(ResourceProvider resourceProvider) {
    return new GalleryUIMapper(resourceProvider);
  }
}
