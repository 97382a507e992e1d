/*
 * Supplies the string key for MappingPreviewViewModel, marked with the view-model key-set
 * qualifier. Both get() and provide() delegate to KeyModule.provide() and reject a null result.
 */
package com.android.app.ui.view.mapping.preview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class MappingPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MappingPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every caller shares one instance. The holder class defers its
    // creation until the first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null key.
    return Preconditions.checkNotNullFromProvides(MappingPreviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    static final MappingPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MappingPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
