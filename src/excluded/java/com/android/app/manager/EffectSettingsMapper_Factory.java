/*
 * Creates EffectSettingsMapper objects, each built around a Moshi instance taken from a Provider
 * at the moment get() runs. The constructor is called directly; no module takes part.
 */
package com.android.app.manager;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * EffectSettingsMapper_Factory implement factory method
 * which provide instance of EffectSettingsMapper.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EffectSettingsMapper_Factory implements Factory<EffectSettingsMapper> {
  /**
   * Resolved on each get(); the Moshi instance is not held by the factory itself.
   */
  private final Provider<Moshi> moshiProvider;

  public EffectSettingsMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  /**
   * Returns a new mapper per call, built around the Moshi the Provider returns.
   */
  @Override
  public EffectSettingsMapper get() {
    return newInstance(moshiProvider.get());
  }

  /**
   * Allocates a new factory bound to the given Provider.
   */
  public static EffectSettingsMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new EffectSettingsMapper_Factory(moshiProvider);
  }

  /**
   * Direct constructor call for callers that already hold a Moshi instance.
   */
  public static EffectSettingsMapper newInstance(Moshi moshi) {
    return new EffectSettingsMapper(moshi);
  }
}
