/*
 * Exposes the Boolean from SquaresOnBoardingViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory, under the HiltViewModelMap.KeySet qualifier. create() always hands back one field-less
 * instance from a lazy holder class, and get() boxes the primitive on each call.
 */
package com.android.app.ui.view.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SquaresOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SquaresOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SquaresOnBoardingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder once, on the first create(), and class initialisation
   * publishes the single instance to all threads.
   */
  private static final class InstanceHolder {
    private static final SquaresOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SquaresOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
