/*
 * Exposes KeyModule.provide to Dagger as a Factory<Boolean> with the HiltViewModelMap.KeySet
 * qualifier, which puts the view model's class key into Hilt's key set. get and the static provide
 * both delegate to KeyModule, and create hands out one shared instance.
 */
package com.dorvonix.mapping.ui.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MappingPopupDisplayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MappingPopupDisplayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The static form lets callers obtain the value without holding a factory object.
   */
  public static boolean provide() {
    return MappingPopupDisplayViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MappingPopupDisplayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MappingPopupDisplayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
