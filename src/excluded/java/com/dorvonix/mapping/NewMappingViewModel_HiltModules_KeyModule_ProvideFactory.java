/*
 * Supplies KeyModule's key-set entry for NewMappingViewModel: get and provide both end in
 * KeyModule.provide, which returns true.
 */
package com.dorvonix.mapping;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class NewMappingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewMappingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewMappingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class once, thread-safely, on first access from create, so
   * every caller of create shares one factory.
   */
  private static final class InstanceHolder {
    private static final NewMappingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewMappingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
