/*
 * Supplies CloudEffectSourceMapper objects to dependency injection from two providers, one
 * yielding an EffectSourceParamsMapper and one yielding Moshi. create() captures both providers,
 * and get() fetches one value from each and passes them to newInstance() in the constructor's
 * parameter order.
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
    "KotlinInternalInJava",
    "cast"
})
public final class CloudEffectSourceMapper_Factory implements Factory<CloudEffectSourceMapper> {
  private final Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider;

  private final Provider<Moshi> moshiProvider;

  public CloudEffectSourceMapper_Factory(
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<Moshi> moshiProvider) {
    this.effectSourceParamsMapperProvider = effectSourceParamsMapperProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CloudEffectSourceMapper get() {
    // Java evaluates arguments left to right, so on every call the params-mapper provider is
    // queried before the Moshi provider. Each call builds a new mapper.
    return newInstance(effectSourceParamsMapperProvider.get(), moshiProvider.get());
  }

  public static CloudEffectSourceMapper_Factory create(
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<Moshi> moshiProvider) {
    return new CloudEffectSourceMapper_Factory(effectSourceParamsMapperProvider, moshiProvider);
  }

  public static CloudEffectSourceMapper newInstance(
      EffectSourceParamsMapper effectSourceParamsMapper, Moshi moshi) {
    return new CloudEffectSourceMapper(effectSourceParamsMapper, moshi);
  }
}
