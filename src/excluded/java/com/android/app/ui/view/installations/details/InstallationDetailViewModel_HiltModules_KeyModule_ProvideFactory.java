/*
 * Supplies the value of InstallationDetailViewModel_HiltModules.KeyModule.provide(), boxed as a
 * Boolean, under the HiltViewModelMap key-set qualifier that Hilt's ViewModel lookup reads to
 * recognise this ViewModel.
 */
package com.android.app.ui.view.installations.details;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class InstallationDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InstallationDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * This is the unboxed path, and get() wraps this same call, so both give equal values; create()
   * hands out one shared instance via the lazy holder below.
   */
  public static boolean provide() {
    return InstallationDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InstallationDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstallationDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
