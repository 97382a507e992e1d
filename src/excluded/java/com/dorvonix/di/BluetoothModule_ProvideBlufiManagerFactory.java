/*
 * Exposes a BlufiManagerImpl as the BlufiManager interface. It takes the implementation from a
 * provider and passes it through BluetoothModule.INSTANCE.provideBlufiManager, whose non-null
 * result is returned. Code that asks for BlufiManager therefore receives whatever that module
 * method returns for the supplied implementation.
 */
package com.dorvonix.di;

import com.dorvonix.manager.BlufiManager;
import com.dorvonix.manager.BlufiManagerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded here; this factory calls the implementation provider and the
 * module on every get(), so a single shared manager relies on the caller caching it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BluetoothModule_ProvideBlufiManagerFactory implements Factory<BlufiManager> {
  private final Provider<BlufiManagerImpl> managerProvider;

  public BluetoothModule_ProvideBlufiManagerFactory(Provider<BlufiManagerImpl> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public BlufiManager get() {
    return provideBlufiManager(managerProvider.get());
  }

  public static BluetoothModule_ProvideBlufiManagerFactory create(
      Provider<BlufiManagerImpl> managerProvider) {
    return new BluetoothModule_ProvideBlufiManagerFactory(managerProvider);
  }

  public static BlufiManager provideBlufiManager(BlufiManagerImpl manager) {
    // A null from provideBlufiManager triggers a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(BluetoothModule.INSTANCE.provideBlufiManager(manager));
  }
}
