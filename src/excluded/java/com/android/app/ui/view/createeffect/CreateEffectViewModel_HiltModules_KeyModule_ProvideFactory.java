/*
 * Supplies the boolean that registers CreateEffectViewModel in Hilt's view-model key set. get()
 * and provide() both delegate to KeyModule.provide(), and create() hands back one shared factory.
 */
package com.android.app.ui.view.createeffect;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CreateEffectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateEffectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateEffectViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class delays building the shared factory until create() first touches it, relying on
   * class initialization for thread-safe lazy setup.
   */
  private static final class InstanceHolder {
    private static final CreateEffectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateEffectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
