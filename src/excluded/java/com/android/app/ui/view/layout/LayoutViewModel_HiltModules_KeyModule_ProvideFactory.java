/*
 * Supplies the Boolean that Hilt gathers under the HiltViewModelMap.KeySet qualifier to register
 * LayoutViewModel. get and provide forward to LayoutViewModel_HiltModules.KeyModule, and create
 * hands out one shared instance.
 */
package com.android.app.ui.view.layout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class LayoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LayoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LayoutViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Through JVM class initialization, the holder creates INSTANCE exactly once, when create()
   * first loads it.
   */
  private static final class InstanceHolder {
    private static final LayoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LayoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
