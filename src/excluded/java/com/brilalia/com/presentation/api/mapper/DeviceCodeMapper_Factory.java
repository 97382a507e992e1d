/*
 * Gives Dagger DeviceCodeMapper objects that need no dependencies, and each get call returns a new
 * mapper from newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class DeviceCodeMapper_Factory implements Factory<DeviceCodeMapper> {
  @Override
  public DeviceCodeMapper get() {
    return newInstance();
  }

  public static DeviceCodeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceCodeMapper newInstance() {
    return new DeviceCodeMapper();
  }

  /**
   * Holds the one shared factory, created lazily when create is first called.
   */
  private static final class InstanceHolder {
    private static final DeviceCodeMapper_Factory INSTANCE = new DeviceCodeMapper_Factory();
  }
}
