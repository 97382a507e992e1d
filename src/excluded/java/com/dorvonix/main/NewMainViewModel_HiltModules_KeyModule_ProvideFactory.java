/*
 * Supplies the NewMainViewModel key-set entry as a Dagger factory of Boolean by delegating to
 * KeyModule.provide. The factory is stateless, so create always returns one shared instance.
 */
package com.dorvonix.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class NewMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewMainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Java initializes InstanceHolder only when INSTANCE is first read, giving lazy creation
     * without explicit locking.
     */
    private static final NewMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
