/*
 * Wraps the boolean returned by HorizontalGalleryViewModel_HiltModules.KeyModule.provide in a
 * stateless Dagger Factory that carries the HiltViewModelMap.KeySet qualifier.
 */
package com.android.app.ui.view.gallery.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class HorizontalGalleryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same shared instance. The factory has no fields, so sharing it changes
   * no behavior.
   */
  public static HorizontalGalleryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HorizontalGalleryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java class-initialization rules build INSTANCE lazily, the first time create() touches this
   * holder class.
   */
  private static final class InstanceHolder {
    private static final HorizontalGalleryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HorizontalGalleryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
