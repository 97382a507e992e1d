/*
 * Lets Dagger obtain UdpManager objects. create() always returns the same lazily built factory,
 * and every get() or newInstance() call constructs a fresh UdpManager with no arguments.
 */
package com.brilalia.com.presentation.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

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

  private static final class InstanceHolder {
    private static final UdpManager_Factory INSTANCE = new UdpManager_Factory();
  }
}
