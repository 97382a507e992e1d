/*
 * Exposes KeyModule.provide() as a Factory<Boolean>. create() always hands out one shared
 * stateless instance, which the holder idiom builds on first use.
 */
package com.dorvonix.mapping.scanner.cameraOptions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CameraOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result; since provide() always returns true, every call yields
    // Boolean.TRUE.
    return provide();
  }

  public static CameraOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CameraOptionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class loading initializes INSTANCE lazily and thread-safely, without locking.
   */
  private static final class InstanceHolder {
    private static final CameraOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
