/*
 * Gives Dagger DeviceMovieMapper objects that need no dependencies, and every get call builds a
 * fresh mapper through newInstance.
 */
package com.brilalia.com.presentation.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class DeviceMovieMapper_Factory implements Factory<DeviceMovieMapper> {
  @Override
  public DeviceMovieMapper get() {
    return newInstance();
  }

  public static DeviceMovieMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceMovieMapper newInstance() {
    return new DeviceMovieMapper();
  }

  /**
   * Holds the single shared factory, which is initialized lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final DeviceMovieMapper_Factory INSTANCE = new DeviceMovieMapper_Factory();
  }
}
