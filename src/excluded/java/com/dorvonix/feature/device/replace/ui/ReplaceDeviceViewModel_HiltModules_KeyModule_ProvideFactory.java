/*
 * Exposes the KeyModule key-set entry as a Factory of Boolean, and every call returns true in
 * boxed form.
 */
package com.dorvonix.feature.device.replace.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ReplaceDeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReplaceDeviceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReplaceDeviceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class only on first access, so the single shared INSTANCE is
   * created when create() is first called.
   */
  private static final class InstanceHolder {
    private static final ReplaceDeviceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReplaceDeviceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
