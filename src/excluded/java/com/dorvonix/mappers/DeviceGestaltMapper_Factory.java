/*
 * Supplies DeviceGestaltMapper objects, which need no dependencies. create() always hands out the
 * same field-less factory, and get() delegates to newInstance() for a fresh mapper per call.
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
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
   * The JVM runs this holder's initializer once, on first access from create(), so INSTANCE is
   * never rebuilt.
   */
  private static final class InstanceHolder {
    private static final DeviceGestaltMapper_Factory INSTANCE = new DeviceGestaltMapper_Factory();
  }
}
