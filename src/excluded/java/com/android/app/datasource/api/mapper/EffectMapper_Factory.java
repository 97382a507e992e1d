/*
 * Builds EffectMapper from five dependencies: a Moshi instance, an AnimationHelper and three
 * mappers for mic filters, effect source parameters and effect settings. The factory stores one
 * Provider per dependency, and get() collects one instance from each and passes all five to
 * newInstance(). EffectSettingsMapper is also used directly by EffectSourceParamsMapper, so an
 * EffectMapper can reach settings mapping both directly and through its source-parameters mapper.
 */
package com.android.app.datasource.api.mapper;

import com.android.app.manager.AnimationHelper;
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
public final class EffectMapper_Factory implements Factory<EffectMapper> {
  // Each field holds a Provider, not a value, so dependencies are resolved on every get() call,
  // not when the factory is built.
  private final Provider<Moshi> moshiProvider;

  private final Provider<AnimationHelper> animationHelperProvider;

  private final Provider<MicFiltersMapper> micFiltersMapperProvider;

  private final Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider;

  private final Provider<EffectSettingsMapper> effectSettingsMapperProvider;

  public EffectMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<AnimationHelper> animationHelperProvider,
      Provider<MicFiltersMapper> micFiltersMapperProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.animationHelperProvider = animationHelperProvider;
    this.micFiltersMapperProvider = micFiltersMapperProvider;
    this.effectSourceParamsMapperProvider = effectSourceParamsMapperProvider;
    this.effectSettingsMapperProvider = effectSettingsMapperProvider;
  }

  @Override
  public EffectMapper get() {
    // The arguments are evaluated left to right, so the providers run in the order Moshi,
    // AnimationHelper, mic filters, source params, settings; a provider that throws stops the
    // later ones and no EffectMapper is built.
    return newInstance(moshiProvider.get(), animationHelperProvider.get(), micFiltersMapperProvider.get(), effectSourceParamsMapperProvider.get(), effectSettingsMapperProvider.get());
  }

  public static EffectMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<AnimationHelper> animationHelperProvider,
      Provider<MicFiltersMapper> micFiltersMapperProvider,
      Provider<EffectSourceParamsMapper> effectSourceParamsMapperProvider,
      Provider<EffectSettingsMapper> effectSettingsMapperProvider) {
    return new EffectMapper_Factory(moshiProvider, animationHelperProvider, micFiltersMapperProvider, effectSourceParamsMapperProvider, effectSettingsMapperProvider);
  }

  // Direct entry point when all five collaborators already exist; it skips the providers and
  // passes the arguments straight to the constructor in the same order.
  public static EffectMapper newInstance(Moshi moshi, AnimationHelper animationHelper,
      MicFiltersMapper micFiltersMapper, EffectSourceParamsMapper effectSourceParamsMapper,
      EffectSettingsMapper effectSettingsMapper) {
    return new EffectMapper(moshi, animationHelper, micFiltersMapper, effectSourceParamsMapper, effectSettingsMapper);
  }
}
