/*
 * Supplies DeviceFilterMapper objects without any inputs. One factory instance, reached through
 * create(), serves all callers, and each get() returns a newly constructed mapper.
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceFilterMapper_Factory implements Factory<DeviceFilterMapper> {
  @Override
  public DeviceFilterMapper get() {
    return newInstance();
  }

  public static DeviceFilterMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceFilterMapper newInstance() {
    return new DeviceFilterMapper();
  }

  /**
   * This nested holder defers creating the factory until create() first touches it, then keeps
   * that single instance.
   */
  private static final class InstanceHolder {
    private static final DeviceFilterMapper_Factory INSTANCE = new DeviceFilterMapper_Factory();
  }
}
