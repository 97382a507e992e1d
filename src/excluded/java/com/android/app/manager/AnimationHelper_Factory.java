/*
 * Creates AnimationHelper objects through the no-argument constructor. No module is involved. A
 * single holder instance serves every create() call.
 */
package com.android.app.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * AnimationHelper_Factory class implement factory method
 * which provides instance of AnimationHelper.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AnimationHelper_Factory implements Factory<AnimationHelper> {
  /**
   * Returns a new AnimationHelper on every call; this factory caches nothing.
   */
  @Override
  public AnimationHelper get() {
    return newInstance();
  }

  /**
   * Always the same factory object, taken from the holder.
   */
  public static AnimationHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the constructor directly, so no null check is needed.
   */
  public static AnimationHelper newInstance() {
    return new AnimationHelper();
  }

  /**
   * INSTANCE is created lazily and thread-safely on first access.
   */
  private static final class InstanceHolder {
    private static final AnimationHelper_Factory INSTANCE = new AnimationHelper_Factory();
  }
}
