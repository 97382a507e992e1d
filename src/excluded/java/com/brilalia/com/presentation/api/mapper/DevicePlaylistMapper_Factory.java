/*
 * Gives Dagger DevicePlaylistMapper objects that need no dependencies, and every get call builds a
 * fresh mapper through newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class DevicePlaylistMapper_Factory implements Factory<DevicePlaylistMapper> {
  @Override
  public DevicePlaylistMapper get() {
    return newInstance();
  }

  public static DevicePlaylistMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DevicePlaylistMapper newInstance() {
    return new DevicePlaylistMapper();
  }

  /**
   * Holds the single shared factory instance, which is initialized lazily on the first create
   * call.
   */
  private static final class InstanceHolder {
    private static final DevicePlaylistMapper_Factory INSTANCE = new DevicePlaylistMapper_Factory();
  }
}
