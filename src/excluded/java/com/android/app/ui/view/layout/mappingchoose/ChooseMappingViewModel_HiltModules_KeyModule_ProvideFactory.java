/*
 * Supplies the String key for ChooseMappingViewModel, qualified as part of the HiltViewModelMap
 * key set. Every create call returns one shared instance, and provide forwards KeyModule.provide's
 * value after a null check.
 */
package com.android.app.ui.view.layout.mappingchoose;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ChooseMappingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChooseMappingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide makes checkNotNullFromProvides throw, so a null key never
    // reaches a caller.
    return Preconditions.checkNotNullFromProvides(ChooseMappingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The shared instance is built only when create first touches this holder.
   */
  private static final class InstanceHolder {
    private static final ChooseMappingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseMappingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
