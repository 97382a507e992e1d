/*
 * Supplies the KeySet marker for ScannerTipsViewModel to Dagger. The factory needs no inputs, so
 * create always returns one instance, kept in the InstanceHolder nested class that the JVM
 * initializes on first use. Both get() and the static provide() forward to KeyModule.provide and
 * yield true.
 */
package com.dorvonix.mapping.scanner.tips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class ScannerTipsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScannerTipsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScannerTipsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ScannerTipsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerTipsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
