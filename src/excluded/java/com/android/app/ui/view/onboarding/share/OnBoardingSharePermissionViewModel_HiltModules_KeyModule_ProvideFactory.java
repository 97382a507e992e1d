/*
 * Supplies the Boolean bound under the view-model key-set qualifier for
 * OnBoardingSharePermissionViewModel. Its value comes from the module's provide method, and every
 * caller shares one factory instance.
 */
package com.android.app.ui.view.onboarding.share;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OnBoardingSharePermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnBoardingSharePermissionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The instance lives in a holder class, so it is created lazily on first use and shared by
    // every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnBoardingSharePermissionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OnBoardingSharePermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnBoardingSharePermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
