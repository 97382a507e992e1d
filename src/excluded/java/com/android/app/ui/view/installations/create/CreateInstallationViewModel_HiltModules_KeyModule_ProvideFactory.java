/*
 * Supplies the value of CreateInstallationViewModel_HiltModules.KeyModule.provide(), boxed as a
 * Boolean, under the HiltViewModelMap key-set qualifier that Hilt's ViewModel lookup reads to
 * recognise this ViewModel.
 */
package com.android.app.ui.view.installations.create;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CreateInstallationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateInstallationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * This is the unboxed path, and get() wraps this same call, so both give equal values; create()
   * hands out one shared instance via the lazy holder below.
   */
  public static boolean provide() {
    return CreateInstallationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CreateInstallationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateInstallationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
