/*
 * Supplies the boolean marker that Hilt's view model key set uses to register
 * ChangeWiFiPasswordViewModel, delegating to KeyModule.provide. A single shared, stateless factory
 * instance serves every request.
 */
package com.android.app.ui.view.onboarding.changewifipassword;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ChangeWiFiPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChangeWiFiPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChangeWiFiPasswordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first runs. Class
   * initialization builds it exactly once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ChangeWiFiPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeWiFiPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
