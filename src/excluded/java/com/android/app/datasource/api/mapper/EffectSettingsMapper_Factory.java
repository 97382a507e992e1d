/*
 * Dagger factory producing EffectSettingsMapper objects from Moshi; the provider is fixed at
 * construction and queried on every get(), so each request yields a new mapper.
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
public final class EffectSettingsMapper_Factory implements Factory<EffectSettingsMapper> {
  private final Provider<Moshi> moshiProvider;

  public EffectSettingsMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public EffectSettingsMapper get() {
    return newInstance(moshiProvider.get());
  }

  public static EffectSettingsMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new EffectSettingsMapper_Factory(moshiProvider);
  }

  /**
   * Constructs the mapper directly, with no provider involved, for callers that already hold a
   * Moshi.
   */
  public static EffectSettingsMapper newInstance(Moshi moshi) {
    return new EffectSettingsMapper(moshi);
  }
}
