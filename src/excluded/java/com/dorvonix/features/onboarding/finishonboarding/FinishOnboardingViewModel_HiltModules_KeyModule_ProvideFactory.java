/*
 * Wraps FinishOnboardingViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of Boolean
 * under the HiltViewModelMap.KeySet qualifier. create() returns one shared instance that is built
 * lazily.
 */
package com.dorvonix.features.onboarding.finishonboarding;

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
public final class FinishOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FinishOnboardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // KeyModule.provide() returns the constant true. Because get() boxes this value, both methods
  // always yield true.
  public static boolean provide() {
    return FinishOnboardingViewModel_HiltModules.KeyModule.provide();
  }

  // JVM class initialization builds INSTANCE once, on the first call to create().
  private static final class InstanceHolder {
    private static final FinishOnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinishOnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
