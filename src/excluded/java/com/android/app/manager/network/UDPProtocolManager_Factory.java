/*
 * Supplies UDPProtocolManager objects through Dagger's Factory interface; the no-argument
 * constructor needs no providers, so create() always returns one shared factory.
 */
package com.android.app.manager.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UDPProtocolManager_Factory implements Factory<UDPProtocolManager> {
  /**
   * Builds a new UDPProtocolManager on each call; the Singleton metadata is not enforced by this
   * class.
   */
  @Override
  public UDPProtocolManager get() {
    return newInstance();
  }

  public static UDPProtocolManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UDPProtocolManager newInstance() {
    return new UDPProtocolManager();
  }

  private static final class InstanceHolder {
    private static final UDPProtocolManager_Factory INSTANCE = new UDPProtocolManager_Factory();
  }
}
