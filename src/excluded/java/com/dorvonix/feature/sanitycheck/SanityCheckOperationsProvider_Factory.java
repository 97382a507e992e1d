/*
 * Supplies SanityCheckOperationsProvider instances to Dagger from a single dependency, a
 * SanityCheckSaveLayout. get reads the stored provider and passes the result through newInstance
 * to the constructor. create is the static way to build the factory, and newInstance lets a caller
 * that already holds the dependency skip the provider. Nothing is cached between calls.
 */
package com.dorvonix.feature.sanitycheck;

import com.dorvonix.feature.sanitycheck.operations.SanityCheckSaveLayout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SanityCheckOperationsProvider_Factory implements Factory<SanityCheckOperationsProvider> {
  private final Provider<SanityCheckSaveLayout> sanityCheckSaveLayoutProvider;

  public SanityCheckOperationsProvider_Factory(
      Provider<SanityCheckSaveLayout> sanityCheckSaveLayoutProvider) {
    this.sanityCheckSaveLayoutProvider = sanityCheckSaveLayoutProvider;
  }

  @Override
  public SanityCheckOperationsProvider get() {
    // Each call builds a separate operations provider.
    return newInstance(sanityCheckSaveLayoutProvider.get());
  }

  public static SanityCheckOperationsProvider_Factory create(
      Provider<SanityCheckSaveLayout> sanityCheckSaveLayoutProvider) {
    return new SanityCheckOperationsProvider_Factory(sanityCheckSaveLayoutProvider);
  }

  public static SanityCheckOperationsProvider newInstance(
      SanityCheckSaveLayout sanityCheckSaveLayout) {
    return new SanityCheckOperationsProvider(sanityCheckSaveLayout);
  }
}
