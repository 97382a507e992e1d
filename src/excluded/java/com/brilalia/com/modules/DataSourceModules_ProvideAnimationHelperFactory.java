/*
 * Supplies an AnimationHelper by calling provideAnimationHelper on the shared
 * DataSourceModules.INSTANCE. It needs no inputs, so create() returns one factory object shared by
 * every caller instead of building a new one.
 */
package com.brilalia.com.modules;

import com.brilalia.com.presentation.datasource.compile.AnimationHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DataSourceModules_ProvideAnimationHelperFactory implements Factory<AnimationHelper> {
  @Override
  public AnimationHelper get() {
    return provideAnimationHelper();
  }

  public static DataSourceModules_ProvideAnimationHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnimationHelper provideAnimationHelper() {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideAnimationHelper());
  }

  /**
   * The JVM initializes this holder class only on the first call to create(), so the single
   * factory is built lazily, and class initialization makes that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final DataSourceModules_ProvideAnimationHelperFactory INSTANCE = new DataSourceModules_ProvideAnimationHelperFactory();
  }
}
