/*
 * Supplies the Boolean marker from KeyModule.provide to the Hilt view-model key set, as a Dagger
 * factory with no dependencies. create always returns one shared instance. That instance is held
 * in a nested class, so the JVM builds it only on first use, and each get() returns the same true
 * value, boxed.
 */
package com.dorvonix.mapping.scanner.strategySelection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class MappingStrategySelectedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MappingStrategySelectedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MappingStrategySelectedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MappingStrategySelectedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MappingStrategySelectedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
