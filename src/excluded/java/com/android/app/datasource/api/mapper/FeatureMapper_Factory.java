/*
 * Builds FeatureMapper objects whose only dependency is Moshi. The factory holds a Moshi provider,
 * and each get() asks it for an instance and passes that to newInstance(), which constructs a new
 * mapper. create() returns a new factory on every call.
 */
package com.android.app.datasource.api.mapper;

import com.squareup.moshi.Moshi;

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
public final class FeatureMapper_Factory implements Factory<FeatureMapper> {
  private final Provider<Moshi> moshiProvider;

  public FeatureMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public FeatureMapper get() {
    // Because the provider is asked on each call, mappers built at different times may share one
    // Moshi or receive different ones, depending on the provider.
    return newInstance(moshiProvider.get());
  }

  public static FeatureMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new FeatureMapper_Factory(moshiProvider);
  }

  public static FeatureMapper newInstance(Moshi moshi) {
    return new FeatureMapper(moshi);
  }
}
