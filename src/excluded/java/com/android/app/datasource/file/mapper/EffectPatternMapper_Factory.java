/*
 * Supplies EffectPatternMapper objects by fetching a Moshi instance and an EffectColorMapper from
 * their providers on each get() call and passing both to the mapper's constructor through
 * newInstance.
 */
package com.android.app.datasource.file.mapper;

import com.android.app.datasource.api.mapper.EffectColorMapper;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata names no scope, and get() keeps no reference, so each call returns a new
 * mapper.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EffectPatternMapper_Factory implements Factory<EffectPatternMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<EffectColorMapper> effectColorMapperProvider;

  public EffectPatternMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<EffectColorMapper> effectColorMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.effectColorMapperProvider = effectColorMapperProvider;
  }

  @Override
  public EffectPatternMapper get() {
    // Moshi is fetched before the color mapper, since arguments are evaluated left to right.
    return newInstance(moshiProvider.get(), effectColorMapperProvider.get());
  }

  public static EffectPatternMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<EffectColorMapper> effectColorMapperProvider) {
    return new EffectPatternMapper_Factory(moshiProvider, effectColorMapperProvider);
  }

  public static EffectPatternMapper newInstance(Moshi moshi, EffectColorMapper effectColorMapper) {
    return new EffectPatternMapper(moshi, effectColorMapper);
  }
}
