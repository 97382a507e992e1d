/*
 * Supplies the key-set entry for ScannerScreenViewModel. create() always returns the single
 * instance held in InstanceHolder. get() and provide() both end in KeyModule.provide(), so every
 * call yields true.
 */
package com.dorvonix.mapping.scanner.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScannerScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive result into a Boolean to satisfy Factory<Boolean>.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScannerScreenViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScannerScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java initializes this holder class on the first read of INSTANCE, which happens in create(),
   * and runs that initialization only once.
   */
  private static final class InstanceHolder {
    private static final ScannerScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
