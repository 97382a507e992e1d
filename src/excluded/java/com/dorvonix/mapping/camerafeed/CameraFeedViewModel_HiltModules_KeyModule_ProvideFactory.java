/*
 * Exposes the key-set entry from CameraFeedViewModel_HiltModules.KeyModule as a Factory of
 * Boolean, qualified by the HiltViewModelMap.KeySet marker named in its metadata; one shared
 * instance serves all callers.
 */
package com.dorvonix.mapping.camerafeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CameraFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CameraFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so the returned value is always true.
    return CameraFeedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CameraFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraFeedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
