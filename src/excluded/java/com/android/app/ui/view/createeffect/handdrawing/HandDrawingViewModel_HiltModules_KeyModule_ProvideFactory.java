/*
 * Supplies the Boolean that registers HandDrawingViewModel's key in the view-model key set named
 * by the qualifier. get() and provide() both forward to
 * HandDrawingViewModel_HiltModules.KeyModule.provide(), and create() hands out one shared instance
 * held by a holder class that is initialised on first use.
 */
package com.android.app.ui.view.createeffect.handdrawing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HandDrawingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HandDrawingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HandDrawingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HandDrawingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HandDrawingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
