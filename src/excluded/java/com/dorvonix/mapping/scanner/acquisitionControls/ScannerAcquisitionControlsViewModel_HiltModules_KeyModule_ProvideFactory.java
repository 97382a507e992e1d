/*
 * Supplies the Boolean entry that KeyModule contributes to the view model key set. The value is
 * always true, because it is the entry's class key that records the view model. get and provide
 * both forward to KeyModule.provide, and create returns a single, lazily created factory.
 */
package com.dorvonix.mapping.scanner.acquisitionControls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScannerAcquisitionControlsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScannerAcquisitionControlsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScannerAcquisitionControlsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ScannerAcquisitionControlsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerAcquisitionControlsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
