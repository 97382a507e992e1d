/*
 * Supplies, as a Dagger factory, the boolean that
 * CreateGroupDevicesViewModel_HiltModules.KeyModule.provide returns, under the qualifier Hilt uses
 * for its view-model key set.
 */
package com.android.app.ui.view.group.create;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CreateGroupDevicesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateGroupDevicesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // create always returns the one shared instance. Holding it in InstanceHolder means it is
    // built lazily on first access and made thread-safe by class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateGroupDevicesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CreateGroupDevicesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateGroupDevicesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
