/*
 * Builds EffectSourceMapper from a Moshi instance and an EffectSourceParamsMapper. The factory
 * keeps one provider for each, and get() draws one value from both and passes them to
 * newInstance(). The source-params mapper it receives is itself built from Moshi and
 * EffectSettingsMapper by EffectSourceParamsMapper_Factory, so both layers receive a Moshi
 * dependency.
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
public final class EffectSourceMapper_Factory implements Factory<EffectSourceMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider;

  public EffectSourceMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.effectSourceParamsMapperProvider = effectSourceParamsMapperProvider;
  }

  @Override
  public EffectSourceMapper get() {
    // The Moshi provider is called before the params-mapper provider, following the order of the
    // arguments.
    return newInstance(moshiProvider.get(), effectSourceParamsMapperProvider.get());
  }

  public static EffectSourceMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider) {
    return new EffectSourceMapper_Factory(moshiProvider, effectSourceParamsMapperProvider);
  }

  public static EffectSourceMapper newInstance(Moshi moshi,
      EffectSourceParamsMapper effectSourceParamsMapper) {
    // Argument order matters: Moshi first, then the params mapper, matching the EffectSourceMapper
    // constructor.
    return new EffectSourceMapper(moshi, effectSourceParamsMapper);
  }
}
