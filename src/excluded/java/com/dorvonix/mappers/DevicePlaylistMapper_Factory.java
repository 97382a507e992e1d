/*
 * Supplies DevicePlaylistMapper objects with no dependencies. A single factory, returned by every
 * create() call, produces a fresh mapper from each get() via newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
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
   * The JVM initializes this holder on first use from create() and never again, so INSTANCE is
   * shared.
   */
  private static final class InstanceHolder {
    private static final DevicePlaylistMapper_Factory INSTANCE = new DevicePlaylistMapper_Factory();
  }
}
