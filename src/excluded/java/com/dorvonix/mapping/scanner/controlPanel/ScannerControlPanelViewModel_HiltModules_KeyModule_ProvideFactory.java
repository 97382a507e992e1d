/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean, qualified with the
 * HiltViewModelMap.KeySet marker. The factory holds no state, so create returns one shared
 * instance kept in a holder class.
 */
package com.dorvonix.mapping.scanner.controlPanel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScannerControlPanelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide into a Boolean for the Factory contract.
    return provide();
  }

  public static ScannerControlPanelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScannerControlPanelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class on first access to INSTANCE, so the single factory is
   * created lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ScannerControlPanelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerControlPanelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
