/*
 * Wraps KeyModule.provide as a stateless Dagger factory of Boolean, qualified with the
 * HiltViewModelMap.KeySet marker. create always returns the one instance kept in a holder class.
 */
package com.dorvonix.mapping.scanner.countdown;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CountdownViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the true marker from provide for the Factory interface.
    return provide();
  }

  public static CountdownViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CountdownViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first use of INSTANCE, so the shared factory is built lazily and
   * once.
   */
  private static final class InstanceHolder {
    private static final CountdownViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CountdownViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
