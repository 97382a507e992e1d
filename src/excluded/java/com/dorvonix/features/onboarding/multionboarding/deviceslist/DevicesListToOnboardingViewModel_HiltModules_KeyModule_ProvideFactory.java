/*
 * Wraps DevicesListToOnboardingViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of
 * Boolean under the HiltViewModelMap.KeySet qualifier. create() returns one shared instance that
 * is built lazily by InstanceHolder.
 */
package com.dorvonix.features.onboarding.multionboarding.deviceslist;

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
public final class DevicesListToOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DevicesListToOnboardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // KeyModule.provide() returns the constant true, so this method and get(), which autoboxes the
  // value, always yield true.
  public static boolean provide() {
    return DevicesListToOnboardingViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder once, on first access, so every create() returns the same
  // factory.
  private static final class InstanceHolder {
    private static final DevicesListToOnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicesListToOnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
