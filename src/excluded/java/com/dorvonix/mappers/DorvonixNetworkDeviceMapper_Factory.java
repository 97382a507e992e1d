package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DorvonixNetworkDeviceMapper_Factory implements Factory<DorvonixNetworkDeviceMapper> {
  /**
   * Returns a new DorvonixNetworkDeviceMapper per call; the factory keeps no cache and no state of
   * its own.
   */
  @Override
  public DorvonixNetworkDeviceMapper get() {
    return newInstance();
  }

  public static DorvonixNetworkDeviceMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DorvonixNetworkDeviceMapper newInstance() {
    return new DorvonixNetworkDeviceMapper();
  }

  /**
   * Lazy holder: the single factory object appears on the first create() call, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final DorvonixNetworkDeviceMapper_Factory INSTANCE = new DorvonixNetworkDeviceMapper_Factory();
  }
}
