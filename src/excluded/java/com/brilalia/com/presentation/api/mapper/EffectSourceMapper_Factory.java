/*
 * Gives Dagger EffectSourceMapper objects that need no dependencies, and every get call builds a
 * fresh mapper through newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class EffectSourceMapper_Factory implements Factory<EffectSourceMapper> {
  @Override
  public EffectSourceMapper get() {
    return newInstance();
  }

  public static EffectSourceMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EffectSourceMapper newInstance() {
    return new EffectSourceMapper();
  }

  /**
   * Holds the single shared factory, which is initialized lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final EffectSourceMapper_Factory INSTANCE = new EffectSourceMapper_Factory();
  }
}
