/*
 * Wraps the KeyModule's provide method as a Dagger Factory of Boolean, returning the true flag
 * that puts CarouselViewModel in Hilt's key set. A single shared instance comes from the nested
 * holder class.
 */
package com.dorvonix.feature.oobe.ui.carousel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CarouselViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarouselViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarouselViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on its first access from create(), so every caller gets
   * the same factory object.
   */
  private static final class InstanceHolder {
    private static final CarouselViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarouselViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
