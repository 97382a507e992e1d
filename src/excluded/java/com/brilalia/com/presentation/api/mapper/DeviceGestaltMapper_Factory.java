/*
 * Gives Dagger DeviceGestaltMapper objects that need no dependencies, and every get call builds a
 * fresh mapper through newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class DeviceGestaltMapper_Factory implements Factory<DeviceGestaltMapper> {
  @Override
  public DeviceGestaltMapper get() {
    return newInstance();
  }

  public static DeviceGestaltMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceGestaltMapper newInstance() {
    return new DeviceGestaltMapper();
  }

  /**
   * Holds the single shared factory, which is initialized lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final DeviceGestaltMapper_Factory INSTANCE = new DeviceGestaltMapper_Factory();
  }
}
