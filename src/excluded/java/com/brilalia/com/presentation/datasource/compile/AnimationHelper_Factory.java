/*
 * Gives Dagger a way to build AnimationHelper. create() hands out one lazily built shared factory,
 * and get() forwards to newInstance(), which calls the no-argument constructor on every call.
 */
package com.brilalia.com.presentation.datasource.compile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class AnimationHelper_Factory implements Factory<AnimationHelper> {
  @Override
  public AnimationHelper get() {
    return newInstance();
  }

  public static AnimationHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnimationHelper newInstance() {
    return new AnimationHelper();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so the shared factory is
   * built once, at that point.
   */
  private static final class InstanceHolder {
    private static final AnimationHelper_Factory INSTANCE = new AnimationHelper_Factory();
  }
}
