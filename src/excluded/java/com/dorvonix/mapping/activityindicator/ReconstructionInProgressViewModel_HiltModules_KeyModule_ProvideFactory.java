/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. One shared instance lives in
 * InstanceHolder, and create() returns it. Both get() and the static provide() forward to
 * KeyModule.provide(), which returns true.
 */
package com.dorvonix.mapping.activityindicator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ReconstructionInProgressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReconstructionInProgressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReconstructionInProgressViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class only on first access, so INSTANCE is created lazily on
   * the first create() call.
   */
  private static final class InstanceHolder {
    static final ReconstructionInProgressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReconstructionInProgressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
