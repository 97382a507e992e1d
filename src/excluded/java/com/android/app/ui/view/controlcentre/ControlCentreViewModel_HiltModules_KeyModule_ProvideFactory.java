/*
 * Supplies, under Hilt's view-model key-set qualifier, the boolean that
 * ControlCentreViewModel_HiltModules.KeyModule.provide returns, using one shared stateless
 * factory.
 */
package com.android.app.ui.view.controlcentre;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ControlCentreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide into the Boolean the Factory interface returns.
    return provide();
  }

  public static ControlCentreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ControlCentreViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the JVM creates INSTANCE on the first call to create, exactly once and
   * thread-safely, through class initialization.
   */
  private static final class InstanceHolder {
    private static final ControlCentreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControlCentreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
