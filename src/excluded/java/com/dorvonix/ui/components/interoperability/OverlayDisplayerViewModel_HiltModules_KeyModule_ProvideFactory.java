/*
 * Dagger factory for the boolean that KeyModule.provide() contributes to the HiltViewModelMap key
 * set. Both get() and the static provide() forward to that method, and create() returns a single
 * shared factory held in a lazily initialized holder class.
 */
package com.dorvonix.ui.components.interoperability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OverlayDisplayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Autoboxes the primitive result to satisfy Factory<Boolean>.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static OverlayDisplayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OverlayDisplayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OverlayDisplayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OverlayDisplayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
