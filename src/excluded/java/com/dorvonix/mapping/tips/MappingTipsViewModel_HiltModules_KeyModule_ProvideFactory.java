/*
 * Exposes the KeyModule boolean as a Factory<Boolean>. get() delegates to the static provide(),
 * which calls KeyModule.provide(), and create() returns one shared instance held in a nested
 * class.
 */
package com.dorvonix.mapping.tips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MappingTipsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true returned by provide() is autoboxed to Boolean here.
    return provide();
  }

  public static MappingTipsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MappingTipsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MappingTipsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MappingTipsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
