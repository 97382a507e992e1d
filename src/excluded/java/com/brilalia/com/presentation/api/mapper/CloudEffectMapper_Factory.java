/*
 * Gives Dagger CloudEffectMapper objects that need no dependencies, and every get call builds a
 * fresh mapper through newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class CloudEffectMapper_Factory implements Factory<CloudEffectMapper> {
  @Override
  public CloudEffectMapper get() {
    return newInstance();
  }

  public static CloudEffectMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudEffectMapper newInstance() {
    return new CloudEffectMapper();
  }

  /**
   * Holds the single shared factory, which is initialized lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final CloudEffectMapper_Factory INSTANCE = new CloudEffectMapper_Factory();
  }
}
