/*
 * Supplies DeviceTimerMapper objects that need no inputs. create() returns one shared factory, and
 * each get() constructs another mapper through newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceTimerMapper_Factory implements Factory<DeviceTimerMapper> {
  @Override
  public DeviceTimerMapper get() {
    return newInstance();
  }

  public static DeviceTimerMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceTimerMapper newInstance() {
    return new DeviceTimerMapper();
  }

  /**
   * The JVM builds this holder's INSTANCE the first time create() reads it, and reuses it
   * afterwards.
   */
  private static final class InstanceHolder {
    private static final DeviceTimerMapper_Factory INSTANCE = new DeviceTimerMapper_Factory();
  }
}
