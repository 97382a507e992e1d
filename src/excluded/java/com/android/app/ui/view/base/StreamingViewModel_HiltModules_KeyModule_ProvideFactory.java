/*
 * Supplies, under Hilt's view-model key-set qualifier, the boolean that
 * StreamingViewModel_HiltModules.KeyModule.provide returns, through one shared stateless factory.
 */
package com.android.app.ui.view.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class StreamingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide into the Boolean that Factory requires.
    return provide();
  }

  public static StreamingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StreamingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is created once, when create is first called, and class initialization
   * guarantees the thread safety.
   */
  private static final class InstanceHolder {
    private static final StreamingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StreamingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
