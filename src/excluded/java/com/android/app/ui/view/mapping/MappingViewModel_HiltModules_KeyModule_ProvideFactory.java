/*
 * Provides the String key that marks MappingViewModel in Hilt's view-model key set, taken from
 * MappingViewModel_HiltModules.KeyModule.provide(). checkNotNullFromProvides makes a null result
 * fail here instead of further on.
 */
package com.android.app.ui.view.mapping;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MappingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MappingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MappingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one stateless factory, which class initialization creates on the first call to
   * create().
   */
  private static final class InstanceHolder {
    private static final MappingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MappingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
