/*
 * Builds EffectSourceParamsMapper from a Moshi instance and an EffectSettingsMapper. The
 * constructor stores both providers, get() resolves them in that order and calls newInstance(),
 * and create() wraps the given providers in a new factory. The resulting mapper is an input to
 * both EffectSourceMapper and EffectMapper.
 */
package com.android.app.datasource.api.mapper;

import com.android.app.manager.EffectSettingsMapper;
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
public final class EffectSourceParamsMapper_Factory implements Factory<EffectSourceParamsMapper> {
  private final Provider<Moshi> moshiProvider;

  // EffectSettingsMapper lives in the manager package, not this mapper package, which is why it is
  // imported explicitly.
  private final Provider<EffectSettingsMapper> effectSettingsMapperProvider;

  public EffectSourceParamsMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.effectSettingsMapperProvider = effectSettingsMapperProvider;
  }

  @Override
  public EffectSourceParamsMapper get() {
    // Both providers are queried again on each call, so a new params mapper is built each time
    // with the dependencies current at that moment.
    return newInstance(moshiProvider.get(), effectSettingsMapperProvider.get());
  }

  public static EffectSourceParamsMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider) {
    return new EffectSourceParamsMapper_Factory(moshiProvider, effectSettingsMapperProvider);
  }

  public static EffectSourceParamsMapper newInstance(Moshi moshi,
      EffectSettingsMapper effectSettingsMapper) {
    return new EffectSourceParamsMapper(moshi, effectSettingsMapper);
  }
}
