/*
 * Supplies the Boolean entry for the view model's key-set binding. get() and the static provide()
 * both delegate to KeyModule.provide(), which always returns true.
 */
package com.dorvonix.mapping.scanner.vibrationsIndicator;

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
public final class VibrationsIndicatorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static VibrationsIndicatorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory keeps no state, so one shared instance is used, created by the holder class on
    // first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VibrationsIndicatorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final VibrationsIndicatorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VibrationsIndicatorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
