/*
 * Creates SanityCheckRepository instances for Dagger from one dependency, a
 * SanityCheckOperationsProvider, which SanityCheckOperationsProvider_Factory in this package
 * builds. get resolves the provider and forwards the result to newInstance, the only place the
 * constructor is called. The factory holds no instance, so each get builds a new repository.
 */
package com.dorvonix.feature.sanitycheck;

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
public final class SanityCheckRepository_Factory implements Factory<SanityCheckRepository> {
  // Despite the name, this holds a Provider of the operations object, not the object; call get()
  // to obtain one.
  private final Provider<SanityCheckOperationsProvider> sanityCheckOperationsProvider;

  public SanityCheckRepository_Factory(
      Provider<SanityCheckOperationsProvider> sanityCheckOperationsProvider) {
    this.sanityCheckOperationsProvider = sanityCheckOperationsProvider;
  }

  @Override
  public SanityCheckRepository get() {
    return newInstance(sanityCheckOperationsProvider.get());
  }

  public static SanityCheckRepository_Factory create(
      Provider<SanityCheckOperationsProvider> sanityCheckOperationsProvider) {
    return new SanityCheckRepository_Factory(sanityCheckOperationsProvider);
  }

  public static SanityCheckRepository newInstance(
      SanityCheckOperationsProvider sanityCheckOperationsProvider) {
    return new SanityCheckRepository(sanityCheckOperationsProvider);
  }
}
