/*
 * Supplies Moshi from AppModules.INSTANCE.provideMoshi, which takes no inputs, so a single shared
 * factory with no state serves every caller.
 */
package com.brilalia.com.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModules_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static AppModules_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideMoshi());
  }

  /**
   * The holder class loads only when create first uses it, so the single instance is created
   * lazily, and class initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    private static final AppModules_ProvideMoshiFactory INSTANCE = new AppModules_ProvideMoshiFactory();
  }
}
