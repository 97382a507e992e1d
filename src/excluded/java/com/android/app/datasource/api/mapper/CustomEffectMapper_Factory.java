/*
 * Supplies CustomEffectMapper objects to dependency injection. Two providers feed it, one for
 * Moshi and one for EffectPatternMapper, which comes from the file mapper package rather than this
 * one. create() captures them, and get() draws one value from each and passes both to
 * newInstance() and on to the constructor.
 */
package com.android.app.datasource.api.mapper;

import com.android.app.datasource.file.mapper.EffectPatternMapper;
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
public final class CustomEffectMapper_Factory implements Factory<CustomEffectMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<EffectPatternMapper> effectPatternMapperProvider;

  public CustomEffectMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<EffectPatternMapper> effectPatternMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.effectPatternMapperProvider = effectPatternMapperProvider;
  }

  @Override
  public CustomEffectMapper get() {
    // Arguments are evaluated left to right, so Moshi is requested before the pattern mapper.
    // Calling get() three times makes three provider requests of each kind and yields three
    // separate mappers.
    return newInstance(moshiProvider.get(), effectPatternMapperProvider.get());
  }

  public static CustomEffectMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<EffectPatternMapper> effectPatternMapperProvider) {
    return new CustomEffectMapper_Factory(moshiProvider, effectPatternMapperProvider);
  }

  public static CustomEffectMapper newInstance(Moshi moshi,
      EffectPatternMapper effectPatternMapper) {
    return new CustomEffectMapper(moshi, effectPatternMapper);
  }
}
