/*
 * Builds MetaInfoMapper objects for Dagger from two providers, one for Moshi and one for
 * EffectLayoutMapper. create stores both providers in a new factory, and get resolves them and
 * passes the results to newInstance. newInstance calls the constructor and can be used directly by
 * callers that already hold both dependencies.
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
public final class MetaInfoMapper_Factory implements Factory<MetaInfoMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<EffectLayoutMapper> effectLayoutMapperProvider;

  public MetaInfoMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<EffectLayoutMapper> effectLayoutMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.effectLayoutMapperProvider = effectLayoutMapperProvider;
  }

  @Override
  public MetaInfoMapper get() {
    // Arguments are evaluated left to right, so Moshi is requested before EffectLayoutMapper, once
    // each per call. The result is a new MetaInfoMapper every time.
    return newInstance(moshiProvider.get(), effectLayoutMapperProvider.get());
  }

  public static MetaInfoMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<EffectLayoutMapper> effectLayoutMapperProvider) {
    return new MetaInfoMapper_Factory(moshiProvider, effectLayoutMapperProvider);
  }

  public static MetaInfoMapper newInstance(Moshi moshi, EffectLayoutMapper effectLayoutMapper) {
    return new MetaInfoMapper(moshi, effectLayoutMapper);
  }
}
