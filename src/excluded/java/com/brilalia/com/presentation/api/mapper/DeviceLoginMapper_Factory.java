/*
 * Gives Dagger DeviceLoginMapper objects that need no dependencies, and every get call builds a
 * fresh mapper through newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class DeviceLoginMapper_Factory implements Factory<DeviceLoginMapper> {
  @Override
  public DeviceLoginMapper get() {
    return newInstance();
  }

  public static DeviceLoginMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceLoginMapper newInstance() {
    return new DeviceLoginMapper();
  }

  /**
   * Holds the single shared factory, which is initialized lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final DeviceLoginMapper_Factory INSTANCE = new DeviceLoginMapper_Factory();
  }
}
