/*
 * Supplies the boolean marker that Hilt's view model key set uses to register
 * DeviceTypeSelectorViewModel, delegating to KeyModule.provide. A single shared, stateless factory
 * instance serves every request.
 */
package com.android.app.ui.view.onboarding.devicetypeselector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DeviceTypeSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceTypeSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceTypeSelectorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first runs. Class
   * initialization builds it exactly once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final DeviceTypeSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceTypeSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
