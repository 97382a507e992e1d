/*
 * Gives Dagger DeviceLedModeMapper objects that need no dependencies, and every get call builds a
 * fresh mapper through newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class DeviceLedModeMapper_Factory implements Factory<DeviceLedModeMapper> {
  @Override
  public DeviceLedModeMapper get() {
    return newInstance();
  }

  public static DeviceLedModeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceLedModeMapper newInstance() {
    return new DeviceLedModeMapper();
  }

  /**
   * Holds the single shared factory, which is initialized lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final DeviceLedModeMapper_Factory INSTANCE = new DeviceLedModeMapper_Factory();
  }
}
