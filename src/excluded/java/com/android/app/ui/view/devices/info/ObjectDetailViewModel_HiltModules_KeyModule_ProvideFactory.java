/*
 * Exposes the boolean returned by ObjectDetailViewModel_HiltModules.KeyModule.provide() as a
 * Factory<Boolean> marked with the HiltViewModelMap.KeySet qualifier. The class holds no state, so
 * one instance is shared.
 */
package com.android.app.ui.view.devices.info;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ObjectDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ObjectDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates on every call and does not cache the value.
   */
  public static boolean provide() {
    return ObjectDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on the first create() call, so the single instance is created only
   * once.
   */
  private static final class InstanceHolder {
    private static final ObjectDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ObjectDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
