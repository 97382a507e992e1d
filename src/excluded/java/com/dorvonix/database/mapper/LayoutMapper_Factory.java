/*
 * Creates LayoutMapper instances for Dagger, giving each one the Moshi JSON instance obtained from
 * the provider.
 */
package com.dorvonix.database.mapper;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LayoutMapper_Factory implements Factory<LayoutMapper> {
  private final Provider<Moshi> moshiProvider;

  public LayoutMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LayoutMapper get() {
    // Moshi is fetched at each call rather than when the factory is built, so the provider is
    // untouched until a mapper is requested.
    return newInstance(moshiProvider.get());
  }

  public static LayoutMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new LayoutMapper_Factory(moshiProvider);
  }

  public static LayoutMapper newInstance(Moshi moshi) {
    return new LayoutMapper(moshi);
  }
}
