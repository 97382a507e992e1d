/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean> under the HiltViewModelMap.KeySet
 * qualifier, so the key set entry for LayoutPreviewViewModel is always true. There is nothing to
 * inject, so create() returns one lazily built shared instance.
 */
package com.dorvonix.mapping.layoutPreview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LayoutPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive from provide() is autoboxed to match Factory<Boolean>.
    return provide();
  }

  public static LayoutPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LayoutPreviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating INSTANCE until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final LayoutPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LayoutPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
