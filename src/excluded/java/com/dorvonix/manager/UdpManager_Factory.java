/*
 * Hands out UdpManager objects, which need no dependencies; the factory itself is one shared
 * object from create(), but get() and newInstance() build a new manager each time.
 */
package com.dorvonix.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UdpManager_Factory implements Factory<UdpManager> {
  @Override
  public UdpManager get() {
    return newInstance();
  }

  public static UdpManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UdpManager newInstance() {
    return new UdpManager();
  }

  /**
   * Holder class idiom: INSTANCE is created on first access from create(), once, with thread
   * safety from class initialization.
   */
  private static final class InstanceHolder {
    private static final UdpManager_Factory INSTANCE = new UdpManager_Factory();
  }
}
