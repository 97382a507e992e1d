/*
 * Exposes KeyModule's marker boolean for IncrementalMappingViewModel as a Dagger factory. It
 * carries the HiltViewModelMap.KeySet qualifier, so it feeds the key set rather than a plain
 * Boolean binding.
 */
package com.dorvonix.mapping.incremental;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IncrementalMappingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive returned by provide, which is always true.
    return provide();
  }

  public static IncrementalMappingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Delegates to the module's static method, so any change to the marker value belongs in
  // KeyModule.
  public static boolean provide() {
    return IncrementalMappingViewModel_HiltModules.KeyModule.provide();
  }

  // Holds the one shared factory, which is created on first access.
  private static final class InstanceHolder {
    private static final IncrementalMappingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IncrementalMappingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
