/*
 * Supplies EffectColorMapper objects for Dagger. A single factory obtained from create() serves
 * all requests, and get() delegates to newInstance(), which constructs a new mapper every time.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EffectColorMapper_Factory implements Factory<EffectColorMapper> {
  @Override
  public EffectColorMapper get() {
    return newInstance();
  }

  public static EffectColorMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EffectColorMapper newInstance() {
    return new EffectColorMapper();
  }

  // Class initialization of this holder happens once, on demand, so create() always returns the
  // same factory without explicit locking.
  private static final class InstanceHolder {
    private static final EffectColorMapper_Factory INSTANCE = new EffectColorMapper_Factory();
  }
}
