/*
 * Supplies DeviceLedModeMapper objects with no constructor arguments. create() yields a single
 * shared factory, and each get() creates a separate mapper via newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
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
   * The holder is initialized lazily by the JVM when create() first reads it. That gives one
   * factory for the life of the class.
   */
  private static final class InstanceHolder {
    private static final DeviceLedModeMapper_Factory INSTANCE = new DeviceLedModeMapper_Factory();
  }
}
