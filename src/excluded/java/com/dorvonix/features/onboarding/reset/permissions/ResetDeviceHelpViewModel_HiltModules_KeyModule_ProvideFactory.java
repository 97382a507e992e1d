/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean, so the key-set entry for
 * ResetDeviceHelpViewModel is supplied like any other binding. The factory holds no state, so
 * create always hands back one shared instance.
 */
package com.dorvonix.features.onboarding.reset.permissions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ResetDeviceHelpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResetDeviceHelpViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResetDeviceHelpViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes InstanceHolder only on first access to INSTANCE, which gives lazy,
     * thread-safe creation without explicit locking.
     */
    private static final ResetDeviceHelpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetDeviceHelpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
