/*
 * Adapts ScannerCloseButtonViewModel's KeyModule.provide() into a Factory<Boolean>. It holds no
 * state, so create() hands out one shared instance.
 */
package com.dorvonix.mapping.scanner.closeButton;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScannerCloseButtonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxing the constant true result always gives Boolean.TRUE.
    return provide();
  }

  public static ScannerCloseButtonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScannerCloseButtonViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers building INSTANCE until create() first touches it, and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final ScannerCloseButtonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerCloseButtonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
