/*
 * Supplies the boolean that the KeyModule gives for OnBoardingMappingViewModel, tagged with the
 * HiltViewModelMap.KeySet qualifier. A single shared instance is created lazily through a holder
 * class.
 */
package com.android.app.ui.view.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OnBoardingMappingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnBoardingMappingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object, since the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnBoardingMappingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is loaded only on the first create() call, which gives a thread-safe
   * lazy singleton without locking.
   */
  private static final class InstanceHolder {
    private static final OnBoardingMappingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnBoardingMappingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
