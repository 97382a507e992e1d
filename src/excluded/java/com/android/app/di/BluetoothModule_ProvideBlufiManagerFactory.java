/*
 * Binds BlufiManager to BlufiManagerImpl. get() takes an implementation from managerProvider and
 * hands it to BluetoothModule's provideBlufiManager, and the static helper rejects a null result.
 * create() is how the component builds this factory.
 */
package com.android.app.di;

import com.android.app.manager.BlufiManagerImpl;
import com.dorvonix.manager.BlufiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded for the component, which handles reuse; this factory itself
 * would produce a new result on each get().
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
    // Throws a NullPointerException if provideBlufiManager returns null, so BlufiManager consumers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(BluetoothModule.INSTANCE.provideBlufiManager(manager));
  }
}
