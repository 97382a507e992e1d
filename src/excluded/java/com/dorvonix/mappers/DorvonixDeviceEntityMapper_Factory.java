package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is declared, so each get() yields a distinct DorvonixDeviceEntityMapper and holds no
 * reference to earlier ones.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DorvonixDeviceEntityMapper_Factory implements Factory<DorvonixDeviceEntityMapper> {
  @Override
  public DorvonixDeviceEntityMapper get() {
    return newInstance();
  }

  public static DorvonixDeviceEntityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DorvonixDeviceEntityMapper newInstance() {
    return new DorvonixDeviceEntityMapper();
  }

  /**
   * Loaded only when create() first runs; class initialization guarantees a single factory even
   * under concurrent first calls.
   */
  private static final class InstanceHolder {
    private static final DorvonixDeviceEntityMapper_Factory INSTANCE = new DorvonixDeviceEntityMapper_Factory();
  }
}
