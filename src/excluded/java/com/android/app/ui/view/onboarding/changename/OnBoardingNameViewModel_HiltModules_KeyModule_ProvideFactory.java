/*
 * Supplies the Boolean bound under Hilt's view-model key-set qualifier for
 * OnBoardingNameViewModel, taking its value from the key module's provide method.
 */
package com.android.app.ui.view.onboarding.changename;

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
public final class OnBoardingNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnBoardingNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared factory. The holder class is loaded on the first call, so the instance is
    // created lazily without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // get goes through here too, so the factory and direct callers always receive the same module
    // value.
    return OnBoardingNameViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OnBoardingNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnBoardingNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
