/*
 * Supplies the Boolean entry for the strategy-selection view model's key-set binding. get() and
 * the static provide() both delegate to KeyModule.provide(), which always returns true.
 */
package com.dorvonix.mapping.strategyselection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MappingStrategySelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is boxed to satisfy Factory<Boolean>.
    return provide();
  }

  public static MappingStrategySelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory keeps no state, so the holder class gives one shared instance, created on first
    // access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MappingStrategySelectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MappingStrategySelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MappingStrategySelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
