/*
 * Supplies, as a Factory of Boolean, the value returned by
 * DevicesViewModel_HiltModules.KeyModule.provide(), under the HiltViewModelMap.KeySet qualifier
 * named in its metadata. create returns the one shared instance, and get() boxes the result of the
 * static provide method.
 */
package com.android.app.ui.view.devices;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This is an implementation detail of Hilt and should not be used directly.
 */
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DevicesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DevicesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Returns a primitive boolean, which get() autoboxes into its Boolean result.
  public static boolean provide() {
    return DevicesViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder class once, on the first call to create, so the single
  // instance is built lazily and exactly once, even under concurrent calls.
  private static final class InstanceHolder {
    static final DevicesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
