/*
 * Supplies the Boolean marker that Hilt collects under the HiltViewModelMap.KeySet qualifier to
 * register ShareInstallationViewModel. get and provide both forward to the KeyModule's provide
 * method.
 */
package com.android.app.ui.view.installations.shareinstallation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ShareInstallationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareInstallationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareInstallationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder relies on JVM class initialization, so INSTANCE is created exactly once,
   * when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ShareInstallationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareInstallationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
