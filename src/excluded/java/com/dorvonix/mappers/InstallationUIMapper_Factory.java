/*
 * Supplies InstallationUIMapper objects that depend on a ResourceProvider. get() pulls one from
 * the stored provider on each call and forwards it to newInstance(), which invokes the
 * constructor. Every call therefore produces a separate mapper instance.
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
public final class InstallationUIMapper_Factory implements Factory<InstallationUIMapper> {
  private final Provider<ResourceProvider> resourceProvider;

  public InstallationUIMapper_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public InstallationUIMapper get() {
    return newInstance(resourceProvider.get());
  }

  public static InstallationUIMapper_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    // Each create() call makes a new factory around the given provider. Unlike the argument-free
    // factories, there is no shared instance here.
    return new InstallationUIMapper_Factory(resourceProvider);
  }

  public static InstallationUIMapper newInstance(ResourceProvider resourceProvider) {
    return new InstallationUIMapper(resourceProvider);
  }
}
