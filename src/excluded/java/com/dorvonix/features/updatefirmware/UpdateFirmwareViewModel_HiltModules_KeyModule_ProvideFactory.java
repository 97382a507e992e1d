/*
 * Wraps the UpdateFirmwareViewModel key module's provide method as a Dagger factory of Boolean for
 * the view model key set. Both get and the static provide return the module's value. create always
 * returns the single instance held by InstanceHolder.
 */
package com.dorvonix.features.updatefirmware;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class UpdateFirmwareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpdateFirmwareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpdateFirmwareViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created the first time InstanceHolder is touched, which is on the first create call.
     */
    private static final UpdateFirmwareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateFirmwareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
