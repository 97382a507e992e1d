/*
 * Supplies the Boolean bound under the HiltViewModelMap.KeySet qualifier for SceneViewModel by
 * delegating to SceneViewModel_HiltModules.KeyModule.provide(). One shared factory instance sits
 * in a nested holder class, so create() returns the same object every time.
 */
package com.android.app.ui.view.scene;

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
public final class SceneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() to meet the Factory<Boolean> contract.
    return provide();
  }

  public static SceneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SceneViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialised on first access to INSTANCE, so the factory is created lazily
  // and exactly once under class-initialisation rules.
  private static final class InstanceHolder {
    private static final SceneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
