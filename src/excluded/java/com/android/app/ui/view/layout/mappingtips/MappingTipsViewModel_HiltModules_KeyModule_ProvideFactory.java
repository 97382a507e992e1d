/*
 * Supplies the String key returned by MappingTipsViewModel_HiltModules.KeyModule.provide,
 * qualified for HiltViewModelMap's key set, so that MappingTipsViewModel is listed among the view
 * models Hilt can create.
 */
package com.android.app.ui.view.layout.mappingtips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MappingTipsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MappingTipsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws right away if the module method returns null, instead of
    // letting a null key reach the set.
    return Preconditions.checkNotNullFromProvides(MappingTipsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on the first create call, so the one stateless instance is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final MappingTipsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MappingTipsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
